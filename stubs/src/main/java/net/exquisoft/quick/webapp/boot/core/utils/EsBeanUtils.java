/*
 * Stand-in for the outside framework net.exquisoft.quick.webapp.boot, which no registry serves:
 * only the members this project calls.
 */
package net.exquisoft.quick.webapp.boot.core.utils;

import java.lang.reflect.Field;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

public class EsBeanUtils {

    /** The value of the named field of the object, declared in its class or a superclass. */
    public static Object getFieldValueByFieldName(String fieldName, Object object) {
        Field field = ReflectionUtils.findField(object.getClass(), fieldName);
        ReflectionUtils.makeAccessible(field);
        return ReflectionUtils.getField(field, object);
    }

    /** Copies every property of the source onto the target. */
    public static void copySource2Target(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
