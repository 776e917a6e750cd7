/*
 * Turns an optional sort property and a direction word into a Spring Data Sort.
 */
package com.cyberia.exam.common;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;

public class ExamUtils {

    /**
     * 构建排序对象
     *
     * @param property  排序属性，为空时不排序
     * @param direction "desc"（不区分大小写）为降序，其余为升序
     * @return Sort 排序对象
     */
    public static Sort buildSort(String property, String direction) {
        if (StringUtils.isEmpty(property)) {
            return Sort.unsorted();
        }
        // For example, ("createTimestamp", "DESC") sorts descending, while a null direction or
        // "down" sorts ascending.
        return Sort.by("desc".equalsIgnoreCase(direction) ? Sort.Direction.DESC : Sort.Direction.ASC, property);
    }
}
