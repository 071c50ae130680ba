// Stand-in for the Alibaba IM SDK's AdviceBinder: keeps the class bound to each pointcut, where the
// SDK's chat page finds it with getAdvice.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        advices.put(pointCut, advice);
    }

    public static Class<?> getAdvice(PointCutEnum pointCut) {
        return advices.get(pointCut);
    }
}
