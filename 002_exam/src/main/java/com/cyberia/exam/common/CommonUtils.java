package com.cyberia.exam.common;

import net.exquisoft.quick.webapp.boot.core.utils.EsBasicUtils;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;

public class CommonUtils {

    public static Long currentMillis() {
        return EsBasicUtils.currentTimeMillis();
    }

    /**
     * 将源对象的属性值复制到目标对象中值为空的同名属性，源与目标可以是不同的类
     *
     * @param source 源对象
     * @param target 目标对象
     */
    public static void copyNullProperties(Object source, Object target) {
        BeanWrapper sourceWrapper = new BeanWrapperImpl(source);
        BeanWrapper targetWrapper = new BeanWrapperImpl(target);
        for (PropertyDescriptor descriptor : targetWrapper.getPropertyDescriptors()) {
            String name = descriptor.getName();
            if (!targetWrapper.isWritableProperty(name) || !targetWrapper.isReadableProperty(name)
                    || targetWrapper.getPropertyValue(name) != null || !sourceWrapper.isReadableProperty(name)) {
                continue;
            }
            Object value = sourceWrapper.getPropertyValue(name);
            if (ClassUtils.isAssignableValue(descriptor.getPropertyType(), value)) {
                targetWrapper.setPropertyValue(name, value);
            }
        }
    }
}
