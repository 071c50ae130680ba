// Stand-in for the Alibaba IM SDK's Pointcut, handed to each advice the chat page makes.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
