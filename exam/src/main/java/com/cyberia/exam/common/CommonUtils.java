/*
 * Static helpers built on Spring's BeanWrapper, apart from currentMillis, which only passes on the
 * clock reading from EsBasicUtils. copyNullProperties fills a target's null properties from a
 * source of any class. findMatch finds the first collection element that agrees with a probe on
 * each of the probe's non-null readable properties. None of the methods keeps state between calls.
 */
package com.cyberia.exam.common;

import net.exquisoft.quick.webapp.boot.core.utils.EsBasicUtils;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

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
            // A property is skipped unless four things hold: the target can both read and write
            // it, its current value is null, and the source has a readable property of the same
            // name. Values the target already holds are therefore never overwritten.
            if (!targetWrapper.isWritableProperty(name) || !targetWrapper.isReadableProperty(name)
                    || targetWrapper.getPropertyValue(name) != null || !sourceWrapper.isReadableProperty(name)) {
                continue;
            }
            Object value = sourceWrapper.getPropertyValue(name);
            // A source value of an unfitting type is skipped instead of converted. For example, a
            // String found for a Long target property is left out.
            if (ClassUtils.isAssignableValue(descriptor.getPropertyType(), value)) {
                targetWrapper.setPropertyValue(name, value);
            }
        }
    }

    /**
     * 在集合中查找第一个与样例匹配的对象：样例中不为空的属性值都相等，与 Example.of 的默认匹配相同
     *
     * @param items 对象集合
     * @param probe 样例对象
     */
    public static <T> Optional<T> findMatch(Collection<T> items, T probe) {
        BeanWrapper probeWrapper = new BeanWrapperImpl(probe);
        // The probe is wrapped once, but its property values are read again for every item. An
        // empty collection gives Optional.empty().
        return items.stream().filter(item -> {
            BeanWrapper itemWrapper = new BeanWrapperImpl(item);
            return Arrays.stream(probeWrapper.getPropertyDescriptors()).map(PropertyDescriptor::getName)
                    .filter(name -> probeWrapper.isReadableProperty(name) && probeWrapper.getPropertyValue(name) != null)
                    .allMatch(name -> Objects.equals(probeWrapper.getPropertyValue(name), itemWrapper.getPropertyValue(name)));
        }).findFirst();
    }
}
