/*
 * Builds test data in code. It fills beans with placeholder values, assembles a MeetingO tree,
 * writes the tree as XML with XStream, and packs it into zip bytes laid out as key/,
 * key/meeting.xml and key/doc/report.txt. EntityServicesTest also uses filled to make entities
 * storable.
 */
package com.cyberia.exam;

import com.cyberia.exam.pojo.AttachmentConfigO;
import com.cyberia.exam.pojo.AttachmentO;
import com.cyberia.exam.pojo.ExpertO;
import com.cyberia.exam.pojo.ExpertReportRecordO;
import com.cyberia.exam.pojo.MeetingO;
import com.cyberia.exam.pojo.ReportProjectConfigO;
import com.cyberia.exam.pojo.ReportRecordO;
import com.cyberia.exam.pojo.ScoreCriterionO;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.hibernate.annotations.Formula;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ReflectionUtils;

/**
 * A small exam package made in code: meeting KEY with two criteria and two experts, each expert
 * reviewing the same two people p1 (gender m) and p2 (gender f); expert 1's records have nation n1,
 * expert 2's n2.
 */
final class ExamPackage {

    /**
     * Fills every plain property that a table may require (the formula fields of an entity left
     * out), with the base flags set as stored rows have them.
     */
    static <T> T filled(T bean) {
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        // The values by property type are String "v", Long 1, Integer 0 and BigDecimal one. Any
        // other type gets null. id and version are left for saving to assign. Hibernate computes
        // @Formula fields instead of storing them, so those are skipped. A property with no field
        // of the same name in the class or its superclasses is set anyway.
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            String name = descriptor.getName();
            Class<?> type = descriptor.getPropertyType();
            Field field = ReflectionUtils.findField(bean.getClass(), name);
            if (wrapper.isWritableProperty(name) && !name.equals("id") && !name.equals("version")
                    && (field == null || !field.isAnnotationPresent(Formula.class))) {
                wrapper.setPropertyValue(name, type == String.class ? "v" : type == Long.class ? (Object) 1L
                        : type == Integer.class ? (Object) 0 : type == BigDecimal.class ? BigDecimal.ONE : null);
            }
        }
        // These three lines run after the loop, so they overwrite the "v" strings. Every bean
        // passed here must have these three properties.
        wrapper.setPropertyValue("enable", "y");
        wrapper.setPropertyValue("locking", "n");
        wrapper.setPropertyValue("logicDelete", "n");
        return bean;
    }

    private static ReportRecordO record(String person, String gender, String nation) {
        // The person id doubles as the record id. Each record gets one attachment config, named
        // "config-" plus the person, holding one attachment.
        ReportRecordO record = filled(new ReportRecordO());
        record.setId(person);
        record.setGender(gender);
        record.setNation(nation);
        AttachmentConfigO config = filled(new AttachmentConfigO());
        config.setId("config-" + person);
        config.setAttachments(new ArrayList<>(List.of(filled(new AttachmentO()))));
        // The lists are mutable ArrayList copies, because List.of lists cannot be changed.
        record.setAttachmentConfigs(new ArrayList<>(List.of(config)));
        return record;
    }

    private static ExpertReportRecordO expert(String name, String nation) {
        ExpertReportRecordO expertRecords = new ExpertReportRecordO();
        ExpertO expert = filled(new ExpertO());
        expert.setName(name);
        expertRecords.setExpert(expert);
        // Both experts review the same two records, p1 with gender m and p2 with gender f,
        // differing only in nation.
        expertRecords.setReportRecords(new ArrayList<>(List.of(record("p1", "m", nation), record("p2", "f", nation))));
        return expertRecords;
    }

    static MeetingO meeting(String key) {
        MeetingO meeting = filled(new MeetingO());
        meeting.setId(key);
        meeting.setName("meeting " + key);
        // filled set status to "v", so it is cleared here, and passingRate is set to 0.5.
        meeting.setStatus(null);
        meeting.setPassingRate(0.5);
        meeting.setDisciplineGroupName("group " + key);
        meeting.setReportProjectConfig(filled(new ReportProjectConfigO()));
        List<ScoreCriterionO> criteria = new ArrayList<>();
        // The two criterion names keep their leading and trailing spaces exactly as written.
        for (String name : List.of(" Base Score", "Extra Score ")) {
            ScoreCriterionO criterion = filled(new ScoreCriterionO());
            criterion.setName(name);
            criteria.add(criterion);
        }
        meeting.setScoreCriterions(criteria);
        meeting.setExpertReportRecords(new ArrayList<>(List.of(expert("one " + key, "n1"), expert("two " + key, "n2"))));
        return meeting;
    }

    static String xml(Object object) {
        // Writes the object's fields as XML through XStream with the StAX driver.
        return new XStream(new StaxDriver()).toXML(object);
    }

    /** A zip of the given entries; a name ending in / is a folder. */
    static byte[] zip(Map<String, String> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each value is written as UTF-8 bytes, and a folder entry gets an empty value. Closing
        // the stream before toByteArray finishes the archive. Entries follow the map's iteration
        // order, which Map.of leaves unspecified.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static byte[] zip(String key) throws IOException {
        // Packs the meeting XML and a report text under the folder named by the key.
        return zip(Map.of(key + "/", "", key + "/meeting.xml", xml(meeting(key)), key + "/doc/report.txt", "report"));
    }
}
