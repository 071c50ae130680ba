// Stand-in for the Alibaba IM SDK's PointCutEnum.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
