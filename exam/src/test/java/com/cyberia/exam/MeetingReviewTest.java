/*
 * Drives a meeting through the HTTP API and the experts' websocket against the real repositories.
 * A package is uploaded to the import endpoint, pre-score rules are saved and the meeting is
 * begun, experts connect, the meeting is ended, and then averages, passing rate and removal are
 * changed. Each test makes its own random key. The import stores that key as the meeting's old id
 * and as the meetingId of the meeting's rows, so rows() finds only one test's rows in each table.
 * The helpers must run in order (imported, then begin, then end), because begin and end answer
 * with error codes when the meeting is not in the right status.
 */
package com.cyberia.exam;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.cyberia.exam.entity.AttachmentConfig;
import com.cyberia.exam.entity.AttachmentExam;
import com.cyberia.exam.entity.DisciplineGroup;
import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.entity.FinalScore;
import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.entity.PreScore;
import com.cyberia.exam.entity.ReportProjectConfig;
import com.cyberia.exam.entity.ReportRecord;
import com.cyberia.exam.entity.Score;
import com.cyberia.exam.entity.ScoreCriterion;
import com.cyberia.exam.pojo.ExpertO;
import com.cyberia.exam.repository.IAttachmentConfigRepository;
import com.cyberia.exam.repository.IAttachmentExamRepository;
import com.cyberia.exam.repository.IDisciplineGroupRepository;
import com.cyberia.exam.repository.IExpertRepository;
import com.cyberia.exam.repository.IFinalScoreRepository;
import com.cyberia.exam.repository.IMeetingRepository;
import com.cyberia.exam.repository.IPreScoreRepository;
import com.cyberia.exam.repository.IReportProjectConfigRepository;
import com.cyberia.exam.repository.IReportRecordRepository;
import com.cyberia.exam.repository.IScoreCriterionRepository;
import com.cyberia.exam.repository.IScoreRepository;
import com.cyberia.exam.service.IPreScoreService;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/** Import, begin, the experts' websocket, end and the re-ranking, each on a package of its own. */
class MeetingReviewTest extends ApplicationTest {

    @Autowired
    private IMeetingRepository meetingRepository;
    @Autowired
    private IDisciplineGroupRepository disciplineGroupRepository;
    @Autowired
    private IReportProjectConfigRepository reportProjectConfigRepository;
    @Autowired
    private IScoreCriterionRepository scoreCriterionRepository;
    @Autowired
    private IExpertRepository expertRepository;
    @Autowired
    private IReportRecordRepository reportRecordRepository;
    @Autowired
    private IAttachmentConfigRepository attachmentConfigRepository;
    @Autowired
    private IAttachmentExamRepository attachmentExamRepository;
    @Autowired
    private IScoreRepository scoreRepository;
    @Autowired
    private IFinalScoreRepository finalScoreRepository;
    @Autowired
    private IPreScoreRepository preScoreRepository;
    @Autowired
    private IPreScoreService preScoreService;

    private static String key() {
        // The key is "m" plus the first eight characters of a random UUID, nine characters in all.
        // It names the package, its top folder and the data folder under BASE/datas, so two tests
        // are unlikely to clash.
        return "m" + UUID.randomUUID().toString().substring(0, 8);
    }

    private JsonNode upload(String name, byte[] content) throws Exception {
        // The package goes in as the multipart part named file with no JSON body. The answer's
        // code is null on success and a negative number on refusal.
        return call(multipart("/api/meeting/import").file(new MockMultipartFile("file", name, "application/octet-stream", content)), null);
    }

    private Meeting imported(String key) throws Exception {
        // Fails the test unless the import succeeds, then finds the new meeting by its old id,
        // which is the key; get() throws if no such meeting was stored.
        assertThat(upload(key + ".exam", ExamPackage.zip(key)).get("code").isNull()).isTrue();
        Meeting probe = new Meeting();
        probe.setOldMeetingId(key);
        return meetingRepository.findOne(Example.of(probe)).get();
    }

    /** Every row of the meeting in one table, found by the meeting's key as the import stores it. */
    private <T> List<T> rows(JpaRepository<T, String> repository, T probe, String key) {
        // Sets meetingId through bean properties, so one helper serves every entity type that has
        // such a property. Example matching ignores the probe's null properties, so only meetingId
        // restricts the query.
        new org.springframework.beans.BeanWrapperImpl(probe).setPropertyValue("meetingId", key);
        return repository.findAll(Example.of(probe));
    }

    private JsonNode action(String action, Object body) throws Exception {
        return call(put("/api/meeting/" + action), body);
    }

    private static Meeting idOf(Meeting meeting) {
        // Sends a Meeting holding only the id, so the action endpoints receive no other field of
        // the stored meeting. Callers add the one field an action changes, such as passing rate or
        // nooffset.
        Meeting body = new Meeting();
        body.setId(meeting.getId());
        return body;
    }

    /** Rules: criterion BaseScore is 5 for everyone; ExtraScore adds 3 for gender m and 2 for nation n1. */
    private Meeting begun(String key) throws Exception {
        return begin(imported(key), key);
    }

    private Meeting begin(Meeting meeting, String key) throws Exception {
        // Maps criterion name to id from the imported rows. toMap throws if two criteria share a
        // name, and a missing name would leave a rule with a null criterion id.
        Map<String, String> criteria = rows(scoreCriterionRepository, new ScoreCriterion(), key).stream()
                .collect(Collectors.toMap(ScoreCriterion::getName, ScoreCriterion::getId));
        // The rules must exist before begin, because begin scores records from them. With these
        // numbers a record with gender m and nation n1 totals 5 + 3 + 2 = 10, gender m alone gives
        // 8, nation n1 alone gives 7, and neither gives 5.
        preScoreService.save(rule(key, criteria.get("BaseScore"), "DEFAULT_VALUE", "DEFAULT_VALUE", 5));
        preScoreService.save(rule(key, criteria.get("ExtraScore"), "gender", "m", 3));
        preScoreService.save(rule(key, criteria.get("ExtraScore"), "nation", "n1", 2));
        // A null code means the meeting moved to status 1 and its scores were written.
        assertThat(action("begin", idOf(meeting)).get("code").isNull()).isTrue();
        return meeting;
    }

    /**
     * Target field DEFAULT_VALUE with value DEFAULT_VALUE is the rule that applies to every
     * record, as the BaseScore rule relies on; the whole-number score becomes a BigDecimal.
     */
    static PreScore rule(String key, String criterionId, String field, String value, int score) {
        PreScore preScore = new PreScore();
        preScore.setMeetingId(key);
        preScore.setScoreCriterionId(criterionId);
        preScore.setTargetField(field);
        preScore.setTargetVal(value);
        preScore.setScore(new BigDecimal(score));
        return preScore;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms intervals, about five seconds, because websocket events
        // and their database writes finish on other threads. The check after the loop turns a
        // timeout into a plain assertion failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertThat(condition.getAsBoolean()).isTrue();
    }

    private Map<String, FinalScore> finalScores(String key) {
        // Keyed by project id, such as p1 and p2. toMap throws if two final scores share a
        // project, so each lookup below also shows there is exactly one per project.
        return rows(finalScoreRepository, new FinalScore(), key).stream()
                .collect(Collectors.toMap(FinalScore::getOldReportRecordId, finalScore -> finalScore));
    }

    @Test
    void importCreatesTheMeetingWithItsRowsAndRefusesTheSamePackageTwice() throws Exception {
        String key = key();
        Meeting meeting = imported(key);
        assertThat(meeting.getName()).isEqualTo("meeting " + key);
        // Status 0 is a meeting imported but not begun; begin moves it to 1 and end moves it to 2.
        assertThat(meeting.getStatus()).isEqualTo("0");
        List<DisciplineGroup> groups = rows(disciplineGroupRepository, new DisciplineGroup(), key);
        assertThat(groups).extracting(DisciplineGroup::getName).containsExactly("group " + key);
        assertThat(meeting.getDisciplineGroupId()).isEqualTo(groups.get(0).getId());
        assertThat(rows(reportProjectConfigRepository, new ReportProjectConfig(), key)).extracting(ReportProjectConfig::getId)
                .containsExactly(meeting.getReportProjectConfigId());
        assertThat(rows(scoreCriterionRepository, new ScoreCriterion(), key)).extracting(ScoreCriterion::getName)
                .containsExactlyInAnyOrder("BaseScore", "ExtraScore");
        List<Expert> experts = rows(expertRepository, new Expert(), key);
        // The package carries two experts, and neither is examining until it opens a websocket.
        assertThat(experts).hasSize(2).allMatch(expert -> expert.getIsExaming().equals("n"));
        // The access and verify codes of both experts form four eight-character values with no
        // repeats among them.
        assertThat(experts).flatExtracting(Expert::getAccessCode, Expert::getVerifyCode).doesNotHaveDuplicates()
                .allMatch(code -> ((String) code).length() == 8);
        List<ReportRecord> records = rows(reportRecordRepository, new ReportRecord(), key);
        // The four records are two projects, each scored by the two experts; they stay unscored
        // and at zero until begin.
        assertThat(records).hasSize(4).allMatch(record -> record.getScored().equals("n") && record.getTotalScore().signum() == 0);
        assertThat(rows(attachmentConfigRepository, new AttachmentConfig(), key)).hasSize(4);
        assertThat(rows(attachmentExamRepository, new AttachmentExam(), key)).hasSize(4);
        // The package is also unpacked on disk under BASE/datas/<key>, with its documents
        // included.
        assertThat(new File(BASE, "datas/" + key + "/meeting.xml")).exists();
        assertThat(new File(BASE, "datas/" + key + "/doc/report.txt")).hasContent("report");

        // A second upload of the same key is refused with code -605 instead of making a second
        // meeting.
        assertThat(upload(key + ".exam", ExamPackage.zip(key)).get("code").asInt()).isEqualTo(-605);
    }

    @Test
    void importRefusesAPackageWhoseXmlIsNoMeeting() throws Exception {
        String other = key();
        // An ExpertO serialized as meeting.xml is well-formed XML but not a meeting, so it gets
        // -1027, like the unparsable file below.
        JsonNode answer = upload(other + ".exam", ExamPackage.zip(Map.of(other + "/meeting.xml", ExamPackage.xml(new ExpertO()))));
        assertThat(answer.get("code").asInt()).isEqualTo(-1027);
        assertThat(answer.get("message").asText()).isEqualTo("[-1027] 考试包配置错误");
        String broken = key();
        assertThat(upload(broken + ".exam", ExamPackage.zip(Map.of(broken + "/meeting.xml", "<broken"))).get("code").asInt())
                .isEqualTo(-1027);
    }

    @Test
    void importRefusesAnEntryOutsideTheDataFolder() throws Exception {
        String key = key();
        // The second entry's name climbs out of the package's folder. The whole package must be
        // refused, so neither that file, nor the data folder, nor a meeting row may be written.
        JsonNode answer = upload(key + ".exam", ExamPackage.zip(Map.of(key + "/meeting.xml", ExamPackage.xml(ExamPackage.meeting(key)),
                "../" + key + ".txt", "outside")));
        assertThat(answer.get("message").asText()).contains("outside");
        assertThat(new File(BASE, key + ".txt")).doesNotExist();
        assertThat(new File(BASE, "datas/" + key)).doesNotExist();
        Meeting probe = new Meeting();
        probe.setOldMeetingId(key);
        assertThat(meetingRepository.exists(Example.of(probe))).isFalse();
    }

    @Test
    void beginScoresEveryRecordFromThePreScoreRulesOnce() throws Exception {
        String key = key();
        Meeting meeting = begun(key);
        assertThat(meetingRepository.findById(meeting.getId()).get().getStatus()).isEqualTo("1");
        // Eight scores are four records times two criteria. The totals trace the rules: for p1, 10
        // = 5 + 3 + 2 and 8 = 5 + 3; for p2, 7 = 5 + 2 and 5 alone.
        assertThat(rows(scoreRepository, new Score(), key)).hasSize(8);
        Map<String, List<Integer>> totals = rows(reportRecordRepository, new ReportRecord(), key).stream()
                .collect(Collectors.groupingBy(ReportRecord::getOldReportRecordId,
                        Collectors.mapping(record -> record.getTotalScore().intValue(), Collectors.toList())));
        assertThat(totals.get("p1")).containsExactlyInAnyOrder(10, 8);
        assertThat(totals.get("p2")).containsExactlyInAnyOrder(7, 5);

        // Beginning again answers -604 and adds no scores, so the rules are applied only once.
        assertThat(action("begin", idOf(meeting)).get("code").asInt()).isEqualTo(-604);
        assertThat(rows(scoreRepository, new Score(), key)).hasSize(8);
    }

    @Test
    void anExpertsWebsocketMarksTheExpertExaminingUntilItsLastConnectionCloses() throws Exception {
        String key = key();
        imported(key);
        String expertId = rows(expertRepository, new Expert(), key).get(0).getId();
        // Each opened connection raises the expert's version by one. The waits below use the
        // version to know that each open was stored before any close.
        long version = expertRepository.findById(expertId).get().getVersion();
        String url = "ws://localhost:" + port + "/websocket/" + expertId;
        CountDownLatch closed = new CountDownLatch(1);
        WebSocketSession first = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            @Override
            public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
                closed.countDown();
            }
        }, url).get(5, TimeUnit.SECONDS);
        await(() -> expertRepository.findById(expertId).get().getVersion() == version + 1);
        WebSocketSession second = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler(), url).get(5, TimeUnit.SECONDS);
        await(() -> expertRepository.findById(expertId).get().getVersion() == version + 2);
        first.close();
        assertThat(closed.await(5, TimeUnit.SECONDS)).isTrue();
        Thread.sleep(500); // the endpoint answers the close before its onClose runs
        // The expert stays examining while its second connection is open; only the close of the
        // last connection sets it back to n.
        assertThat(expertRepository.findById(expertId).get().getIsExaming()).isEqualTo("y");
        second.close();
        await(() -> expertRepository.findById(expertId).get().getIsExaming().equals("n"));
    }

    @Test
    void endAveragesRanksAndPassesAndTellsTheOpenExperts() throws Exception {
        String key = key();
        Meeting meeting = imported(key);
        // Ending a meeting that was never begun answers -603.
        assertThat(action("end", idOf(meeting)).get("code").asInt()).isEqualTo(-603);
        begin(meeting, key);
        String expertId = rows(expertRepository, new Expert(), key).get(0).getId();
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            @Override
            protected void handleTextMessage(WebSocketSession session, TextMessage message) {
                messages.add(message.getPayload());
            }
        }, "ws://localhost:" + port + "/websocket/" + expertId).get(5, TimeUnit.SECONDS);
        // Waiting for y shows the server has registered this session before end, so the end
        // message can reach it.
        await(() -> expertRepository.findById(expertId).get().getIsExaming().equals("y"));

        assertThat(action("end", idOf(meeting)).get("data").get(0).get("status").asText()).isEqualTo("2");
        // End sends n to each open expert over its socket and marks every expert of the meeting as
        // not examining.
        assertThat(messages.poll(5, TimeUnit.SECONDS)).isEqualTo("n");
        assertThat(rows(expertRepository, new Expert(), key)).allMatch(expert -> expert.getIsExaming().equals("n"));
        Map<String, FinalScore> finalScores = finalScores(key);
        // Averages are the mean of each project's totals. p1 is (10 + 8) / 2 = 9.0, ranks first
        // and passes; p2 is (7 + 5) / 2 = 6.0, ranks second and fails.
        assertThat(finalScores.get("p1").getAverage()).isEqualByComparingTo("9.0");
        assertThat(finalScores.get("p1").getRank()).isEqualTo(1);
        assertThat(finalScores.get("p1").getPassed()).isEqualTo("y");
        assertThat(finalScores.get("p2").getAverage()).isEqualByComparingTo("6.0");
        assertThat(finalScores.get("p2").getRank()).isEqualTo(2);
        assertThat(finalScores.get("p2").getPassed()).isEqualTo("n");
        session.close();

        // A meeting that has already ended cannot be ended again.
        assertThat(action("end", idOf(meeting)).get("code").asInt()).isEqualTo(-603);
    }

    @Test
    void changingTheAverageOrThePassingRateRecomputesRanksAndPassed() throws Exception {
        String key = key();
        Meeting meeting = begun(key);
        // Its answer is not checked; the call only brings the meeting to status 2 so that final
        // scores exist.
        action("end", idOf(meeting));
        FinalScore average = new FinalScore();
        average.setId(finalScores(key).get("p2").getId());
        // Raising p2 from 6.0 to 9.5 puts it above p1's 9.0, so the ranks swap and passed follows
        // the new ranks.
        average.setAverage(new BigDecimal("9.5"));
        assertThat(action("modify_average", average).get("data").get(0).get("average").decimalValue()).isEqualByComparingTo("9.5");
        assertThat(finalScores(key).get("p2")).extracting(FinalScore::getRank, FinalScore::getPassed).containsExactly(1, "y");
        assertThat(finalScores(key).get("p1")).extracting(FinalScore::getRank, FinalScore::getPassed).containsExactly(2, "n");

        Meeting rate = idOf(meeting);
        // A passing rate of 1.0 passes every project, whatever its rank.
        rate.setPassingRate(1.0);
        action("modify_passing_rate", rate);
        assertThat(meetingRepository.findById(meeting.getId()).get().getPassingRate()).isEqualTo(1.0);
        assertThat(finalScores(key).values()).allMatch(finalScore -> finalScore.getPassed().equals("y"));

        Meeting nooffset = idOf(meeting);
        nooffset.setNooffset(3);
        assertThat(action("modify_nooffset", nooffset).get("data").get(0).get("nooffset").asInt()).isEqualTo(3);
        // Changing nooffset leaves the passing rate and the ended status as they were.
        assertThat(meetingRepository.findById(meeting.getId()).get())
                .extracting(Meeting::getNooffset, Meeting::getPassingRate, Meeting::getStatus).containsExactly(3, 1.0, "2");
    }

    @Test
    void removeDeletesTheMeetingWithEveryRowOfIt() throws Exception {
        String key = key();
        Meeting meeting = begun(key);
        action("end", idOf(meeting));
        // Remove takes the id in a DELETE body and clears each table keyed by the meeting's key,
        // including pre-score rules and attachments.
        assertThat(call(delete("/api/meeting"), idOf(meeting)).get("code").isNull()).isTrue();
        assertThat(meetingRepository.existsById(meeting.getId())).isFalse();
        assertThat(rows(disciplineGroupRepository, new DisciplineGroup(), key)).isEmpty();
        assertThat(rows(reportProjectConfigRepository, new ReportProjectConfig(), key)).isEmpty();
        assertThat(rows(scoreCriterionRepository, new ScoreCriterion(), key)).isEmpty();
        assertThat(rows(expertRepository, new Expert(), key)).isEmpty();
        assertThat(rows(reportRecordRepository, new ReportRecord(), key)).isEmpty();
        assertThat(rows(scoreRepository, new Score(), key)).isEmpty();
        assertThat(rows(finalScoreRepository, new FinalScore(), key)).isEmpty();
        assertThat(rows(preScoreRepository, new PreScore(), key)).isEmpty();
        assertThat(rows(attachmentConfigRepository, new AttachmentConfig(), key)).isEmpty();
        assertThat(rows(attachmentExamRepository, new AttachmentExam(), key)).isEmpty();
    }
}
