/*
 * Runs one shared scenario against each entity service in the application context, then checks
 * copying pre-scores between meetings and ExamException's code-to-message lookup. Services are
 * held as Object and called by method name through reflection, so a single routine covers every
 * entity type. Each run tells its records apart by a random key, because all tests share one
 * database.
 */
package com.cyberia.exam;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cyberia.exam.entity.AttachmentConfig;
import com.cyberia.exam.entity.AttachmentExam;
import com.cyberia.exam.entity.BaseEntity;
import com.cyberia.exam.entity.DisciplineGroup;
import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.entity.FinalScore;
import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.entity.PreScore;
import com.cyberia.exam.entity.ReportProjectConfig;
import com.cyberia.exam.entity.ReportRecord;
import com.cyberia.exam.entity.Score;
import com.cyberia.exam.entity.ScoreCriterion;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.service.IAttachmentConfigService;
import com.cyberia.exam.service.IAttachmentExamService;
import com.cyberia.exam.service.IDisciplineGroupService;
import com.cyberia.exam.service.IExpertService;
import com.cyberia.exam.service.IFinalScoreService;
import com.cyberia.exam.service.IMeetingService;
import com.cyberia.exam.service.IPreScoreService;
import com.cyberia.exam.service.IReportProjectConfigService;
import com.cyberia.exam.service.IReportRecordService;
import com.cyberia.exam.service.IScoreCriterionService;
import com.cyberia.exam.service.IScoreService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.test.util.ReflectionTestUtils;

/** The entity services as the application context holds them, against its database. */
class EntityServicesTest extends ApplicationTest {

    @Autowired
    private IDisciplineGroupService disciplineGroupService;
    @Autowired
    private IExpertService expertService;
    @Autowired
    private IReportRecordService reportRecordService;
    @Autowired
    private IFinalScoreService finalScoreService;
    @Autowired
    private IScoreService scoreService;
    @Autowired
    private IScoreCriterionService scoreCriterionService;
    @Autowired
    private IReportProjectConfigService reportProjectConfigService;
    @Autowired
    private IAttachmentConfigService attachmentConfigService;
    @Autowired
    private IAttachmentExamService attachmentExamService;
    @Autowired
    private IPreScoreService preScoreService;
    @Autowired
    private IMeetingService meetingService;

    /**
     * Takes the first 8 characters of a random UUID, which is the hex block before its first
     * hyphen.
     */
    private static String unique() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * ExamPackage.filled gives every plain property a value, so the entity fits non-null columns.
     * Only the key property then differs between calls.
     */
    private static <T extends BaseEntity> T entity(Class<T> type, String keyProperty, String key) throws Exception {
        T entity = ExamPackage.filled(type.getDeclaredConstructor().newInstance());
        new BeanWrapperImpl(entity).setPropertyValue(keyProperty, key);
        return entity;
    }

    @SuppressWarnings("unchecked")
    private static <R> R call(Object service, String method, Object... arguments) {
        return (R) ReflectionTestUtils.invokeMethod(service, method, arguments);
    }

    /**
     * The call must throw an ExamException carrying that code. Its message is the code in brackets
     * followed by the text.
     */
    private static void assertRefused(Runnable call, int code, String message) {
        assertThatThrownBy(call::run).isInstanceOfSatisfying(ExamException.class,
                e -> assertThat(e.getCode()).isEqualTo(code)).hasMessage(message);
    }

    /**
     * save, its duplicate rule (by the key property), modify, getById, search, pageableSearch, the
     * batch calls and remove of one service; the key property tells the records of one call apart.
     */
    private <T extends BaseEntity> void exercise(Object service, Class<T> type, String keyProperty, boolean refusesDuplicates)
            throws Exception {
        String key = unique();
        T saved = call(service, "save", entity(type, keyProperty, key));
        // Save assigns a 32-character id and a positive creation timestamp.
        assertThat(saved.getId()).hasSize(32);
        assertThat(saved.getCreateTimestamp()).isPositive();
        T second = entity(type, keyProperty, key);
        // A second record with the same key is either refused with -1012 or stored beside the
        // first, depending on the flag.
        if (refusesDuplicates) {
            assertRefused(() -> call(service, "save", second), -1012, "[-1012] 数据已存在");
        } else {
            call(service, "save", second);
        }
        T probe = type.getDeclaredConstructor().newInstance();
        new BeanWrapperImpl(probe).setPropertyValue(keyProperty, key);
        // Search and the paged total both count 1 or 2 rows for the key. A page size of 1 still
        // reports the total of all matches.
        int stored = refusesDuplicates ? 1 : 2;
        assertThat(this.<Collection<T>>call(service, "search", probe, Sort.by("createTimestamp"))).hasSize(stored);
        assertThat(this.<Page<T>>call(service, "pageableSearch", probe, PageRequest.of(0, 1)).getTotalElements()).isEqualTo(stored);

        // The change carries only the id and a remark. The recursive comparison below proves
        // modify keeps every other stored value. BigDecimals are compared with compareTo, so 1 and
        // 1.00 count as equal after the database round trip.
        T change = type.getDeclaredConstructor().newInstance();
        change.setId(saved.getId());
        change.setRemark("changed");
        call(service, "modify", change);
        T modified = call(service, "getById", saved.getId());
        assertThat(modified.getRemark()).isEqualTo("changed");
        assertThat(modified.getModifyTimestamp()).isPositive();
        assertThat(modified).usingRecursiveComparison().withComparatorForType(BigDecimal::compareTo, BigDecimal.class)
                .ignoringFields("remark", "modifyTimestamp", "modifyPassportId", "version").isEqualTo(saved);
        assertRefused(() -> call(service, "getById", "unknown"), -1004, "[-1004] 数据未找到");

        T unknown = type.getDeclaredConstructor().newInstance();
        unknown.setId("unknown");
        List<T> existing = new ArrayList<>();
        String fresh = unique();
        // The input is fresh, key, fresh. With duplicates refused, only the first fresh record is
        // stored, and existing receives, in input order, the stored record for key and then the
        // first fresh record. Otherwise all three records are stored and existing stays empty.
        Collection<T> batchSaved = call(service, "batchSave",
                List.of(entity(type, keyProperty, fresh), entity(type, keyProperty, key), entity(type, keyProperty, fresh)), existing);
        assertThat(batchSaved).hasSize(refusesDuplicates ? 1 : 3);
        assertThat(existing).extracting(T::getId)
                .isEqualTo(refusesDuplicates ? List.of(saved.getId(), batchSaved.iterator().next().getId()) : List.of());
        List<T> unknowns = new ArrayList<>();
        // The version is cleared before the batch. Known ids are modified, and unknown ones are
        // collected into the given list.
        change.setVersion(null);
        change.setRemark("changed again");
        assertThat(this.<Collection<T>>call(service, "batchModify", List.of(change, unknown), unknowns)).hasSize(1);
        assertThat(unknowns).containsExactly(unknown);
        assertThat(this.<T>call(service, "getById", saved.getId()).getRemark()).isEqualTo("changed again");

        // batchRemove answers the records it could not find.
        assertThat(this.<Collection<T>>call(service, "batchRemove", List.of(saved, unknown))).containsExactly(unknown);
        assertRefused(() -> call(service, "getById", saved.getId()), -1004, "[-1004] 数据未找到");
        // The first batch-saved record is still stored, so it can test single remove.
        T last = batchSaved.iterator().next();
        call(service, "remove", last);
        assertRefused(() -> call(service, "getById", last.getId()), -1004, "[-1004] 数据未找到");
        assertRefused(() -> call(service, "remove", unknown), -1004, "[-1004] 数据未找到");
    }

    @Test
    void disciplineGroupService() throws Exception {
        exercise(disciplineGroupService, DisciplineGroup.class, "name", true);
    }

    @Test
    void expertService() throws Exception {
        exercise(expertService, Expert.class, "name", true);
    }

    @Test
    void reportRecordService() throws Exception {
        exercise(reportRecordService, ReportRecord.class, "acceptCode", true);
    }

    @Test
    void finalScoreService() throws Exception {
        exercise(finalScoreService, FinalScore.class, "meetingId", true);
    }

    @Test
    void scoreService() throws Exception {
        exercise(scoreService, Score.class, "meetingId", true);
    }

    @Test
    void scoreCriterionService() throws Exception {
        // These entity types accept records that share a meetingId, so they take the storing
        // branch.
        exercise(scoreCriterionService, ScoreCriterion.class, "meetingId", false);
    }

    @Test
    void reportProjectConfigService() throws Exception {
        exercise(reportProjectConfigService, ReportProjectConfig.class, "name", true);
    }

    @Test
    void attachmentConfigService() throws Exception {
        exercise(attachmentConfigService, AttachmentConfig.class, "meetingId", false);
    }

    @Test
    void attachmentExamService() throws Exception {
        exercise(attachmentExamService, AttachmentExam.class, "meetingId", false);
    }

    @Test
    void preScoreService() throws Exception {
        exercise(preScoreService, PreScore.class, "meetingId", true);
    }

    private Meeting meeting() {
        // Saves a meeting through the service, with a random old meeting id from
        // MeetingRestTest.meeting.
        return meetingService.save(MeetingRestTest.meeting("copy" + unique()));
    }

    private ScoreCriterion criterion(Meeting meeting, String name) {
        ScoreCriterion criterion = new ScoreCriterion();
        criterion.setName(name);
        // A criterion is tied to its meeting by the meeting's old meeting id, not by its id.
        criterion.setMeetingId(meeting.getOldMeetingId());
        criterion.setDisciplineGroupId(meeting.getDisciplineGroupId());
        return scoreCriterionService.save(criterion);
    }

    private void rule(Meeting meeting, ScoreCriterion criterion, String value) {
        // Builds a pre-score rule for the criterion with the given value and a score of 10.
        preScoreService.save(MeetingReviewTest.rule(meeting.getOldMeetingId(), criterion.getId(), "gender", value, 10));
    }

    @Test
    void copyPutsTheSourceRulesOnTheTargetCriteriaOfTheSameName() {
        // The source has a criterion "shared" with rules m and f and a criterion "sourceOnly" with
        // rule m. The target has only a criterion "shared". The copy yields 2 rules, both moved to
        // the target's old meeting id and its "shared" criterion. The sourceOnly rule is dropped
        // because the target has no criterion of that name.
        Meeting source = meeting();
        Meeting target = meeting();
        ScoreCriterion sourceShared = criterion(source, "shared");
        rule(source, sourceShared, "m");
        rule(source, sourceShared, "f");
        rule(source, criterion(source, "sourceOnly"), "m");
        ScoreCriterion shared = criterion(target, "shared");
        Collection<PreScore> copies = preScoreService.copy(source.getId(), target.getId());
        assertThat(copies).hasSize(2).allMatch(copy -> copy.getMeetingId().equals(target.getOldMeetingId())
                && copy.getScoreCriterionId().equals(shared.getId()) && copy.getScore().intValue() == 10);
        assertThat(copies).extracting(PreScore::getTargetVal).containsExactlyInAnyOrder("m", "f");

        // copy takes meeting ids. A fresh meeting without rules gives -700, an unknown source
        // gives -702, and an unknown target gives -703.
        assertRefused(() -> preScoreService.copy(meeting().getId(), target.getId()), -700, "[-700] 源头项目无上报预审分数，不可以继承");
        assertRefused(() -> preScoreService.copy("unknown", target.getId()), -702, "[-702] 源头会议配置找不到");
        assertRefused(() -> preScoreService.copy(source.getId(), "unknown"), -703, "[-703] 目标会议配置找不到");
    }

    @Test
    void eachCodeGivesItsOwnMessageAndAnUnknownCodeTheUnknownOne() {
        // Code -1 has no message of its own, so it falls back to the -9999 message. Lookup works
        // both by number and by ExamExCode constant.
        assertThat(ExamException.getException(-1).getMessage()).isEqualTo("[-9999] 系统未知错误");
        assertThat(ExamException.getException(-603).getMessage()).isEqualTo("[-603] 会议未生效");
        assertThat(ExamException.getException(ExamExCode.REPORT_TEMPLATE_IS_NOT_FOUND).getMessage()).isEqualTo("[-1029] 上报模板找不到");
    }
}
