/*
 * Drives the meeting REST endpoints through MockMvc: POST saves, PUT modifies, DELETE removes and
 * GET searches, each with action=batch for list bodies. call expects HTTP 200 even when a request
 * is refused, so each refusal is read from the code and message in the body. Stored state is
 * checked directly through IMeetingRepository. Names are made unique in every test, because all
 * test classes share the same in-memory database.
 */
package com.cyberia.exam;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.repository.IMeetingRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MeetingRestTest extends ApplicationTest {

    @Autowired
    private IMeetingRepository meetingRepository;

    static Meeting meeting(String name) {
        Meeting meeting = new Meeting();
        meeting.setName(name);
        meeting.setPassingRate(0.5);
        meeting.setOrganizationDepartment("department");
        meeting.setContacts("contact");
        meeting.setReportProjectConfigId("config");
        meeting.setDisciplineGroupId("group");
        // A UUID without its hyphens gives a random 32-character old meeting id.
        // EntityServicesTest uses this method too.
        meeting.setOldMeetingId(UUID.randomUUID().toString().replace("-", ""));
        return meeting;
    }

    private static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Reads back the first data element as a Meeting, so later calls have its id, version and
     * timestamps.
     */
    private Meeting saved(String name) throws Exception {
        return mapper.treeToValue(call(post("/api/meeting"), meeting(name)).get("data").get(0), Meeting.class);
    }

    @Test
    void saveStoresANewMeetingAndRefusesASecondOfTheSameName() throws Exception {
        String name = unique("save");
        JsonNode saved = call(post("/api/meeting"), meeting(name)).get("data").get(0);
        assertThat(saved.get("id").asText()).hasSize(32);
        // Save fills in the defaults enable y, locking n, status "0" and nooffset 0.
        assertThat(saved.get("enable").asText()).isEqualTo("y");
        assertThat(saved.get("locking").asText()).isEqualTo("n");
        assertThat(saved.get("status").asText()).isEqualTo("0");
        assertThat(saved.get("nooffset").asInt()).isZero();
        assertThat(saved.get("createTimestamp").asLong()).isPositive();

        // A repeated name is refused in the body with -1012, and the repository count confirms
        // only one meeting was stored.
        JsonNode second = call(post("/api/meeting"), meeting(name));
        assertThat(second.get("code").asInt()).isEqualTo(-1012);
        assertThat(second.get("message").asText()).isEqualTo("[-1012] 数据已存在");
        Meeting probe = new Meeting();
        probe.setName(name);
        assertThat(meetingRepository.count(org.springframework.data.domain.Example.of(probe))).isEqualTo(1);
    }

    @Test
    void batchSaveStoresNewNamesAndReturnsStoredAndRepeatedOnesInOther() throws Exception {
        String stored = unique("stored");
        saved(stored);
        String fresh = unique("fresh");
        // The input is fresh, stored, fresh. data holds only the new fresh meeting. other holds,
        // in input order, the stored meeting the second entry collided with and then the first
        // fresh meeting, which shares data's id.
        JsonNode answer = call(post("/api/meeting?action=batch"), List.of(meeting(fresh), meeting(stored), meeting(fresh)));
        assertThat(answer.get("data")).hasSize(1);
        assertThat(answer.get("data").get(0).get("name").asText()).isEqualTo(fresh);
        assertThat(answer.get("other")).hasSize(2);
        assertThat(answer.get("other").get(0).get("name").asText()).isEqualTo(stored);
        assertThat(answer.get("other").get(1).get("id")).isEqualTo(answer.get("data").get(0).get("id"));

        // An empty batch save answers empty data without a code, unlike the empty batch modify and
        // remove below, which answer -1001.
        assertThat(call(post("/api/meeting?action=batch"), List.of()).get("data")).isEmpty();
    }

    @Test
    void modifyKeepsStoredValuesAndRefusesUnknownIdsAndStaleVersions() throws Exception {
        Meeting meeting = saved(unique("modify"));
        // The change carries only the id and contacts. Name, passing rate and creation time must
        // come back as stored.
        Meeting change = new Meeting();
        change.setId(meeting.getId());
        change.setContacts("someone else");
        JsonNode modified = call(put("/api/meeting"), change).get("data").get(0);
        assertThat(modified.get("contacts").asText()).isEqualTo("someone else");
        assertThat(modified.get("name").asText()).isEqualTo(meeting.getName());
        assertThat(modified.get("passingRate").asDouble()).isEqualTo(0.5);
        assertThat(modified.get("createTimestamp").asLong()).isEqualTo(meeting.getCreateTimestamp());
        assertThat(modified.get("modifyTimestamp").asLong()).isPositive();

        // The version read before the first modify no longer matches the stored one, so the
        // request is refused with -1005.
        change.setVersion(meeting.getVersion());
        assertThat(call(put("/api/meeting"), change).get("code").asInt()).isEqualTo(-1005);
        change.setId("unknown");
        // An unknown id with no version is refused with -1004.
        change.setVersion(null);
        assertThat(call(put("/api/meeting"), change).get("code").asInt()).isEqualTo(-1004);
    }

    @Test
    void batchModifyChangesKnownMeetingsAndReturnsUnknownOnes() throws Exception {
        Meeting known = saved(unique("batchModify"));
        known.setContacts("changed");
        Meeting unknown = meeting(unique("unknown"));
        unknown.setId("unknown");
        JsonNode answer = call(put("/api/meeting?action=batch"), List.of(known, unknown));
        // The known meeting is changed both in the answer and in the repository, while the unknown
        // one comes back in other.
        assertThat(answer.get("data").get(0).get("contacts").asText()).isEqualTo("changed");
        assertThat(answer.get("other").get(0).get("id").asText()).isEqualTo("unknown");
        assertThat(meetingRepository.findById(known.getId()).get().getContacts()).isEqualTo("changed");

        assertThat(call(put("/api/meeting?action=batch"), List.of()).get("code").asInt()).isEqualTo(-1001);
    }

    @Test
    void removeRefusesAnUnknownMeeting() throws Exception {
        Meeting unknown = meeting("unknown");
        unknown.setId("unknown");
        assertThat(call(delete("/api/meeting"), unknown).get("code").asInt()).isEqualTo(-1004);
    }

    @Test
    void batchRemoveDeletesKnownMeetingsAndReturnsUnknownOnes() throws Exception {
        Meeting known = saved(unique("batchRemove"));
        Meeting unknown = meeting("unknown");
        unknown.setId("unknown");
        JsonNode answer = call(delete("/api/meeting?action=batch"), List.of(known, unknown));
        // A null code means the batch succeeded even though it held an unknown meeting.
        assertThat(answer.get("code").isNull()).isTrue();
        assertThat(answer.get("other")).hasSize(1);
        assertThat(answer.get("other").get(0).get("id").asText()).isEqualTo("unknown");
        assertThat(meetingRepository.existsById(known.getId())).isFalse();

        assertThat(call(delete("/api/meeting?action=batch"), List.of()).get("code").asInt()).isEqualTo(-1001);
    }

    @Test
    void searchFindsByFieldsInTheGivenDirection() throws Exception {
        // Three meetings share one contacts value and are saved 5 ms apart, so their creation
        // times differ. desc gives the newest first, and no direction gives the oldest first.
        String contacts = unique("search");
        for (String name : List.of("first", "second", "third")) {
            Meeting meeting = meeting(unique(name));
            meeting.setContacts(contacts);
            call(post("/api/meeting"), meeting);
            Thread.sleep(5);
        }
        JsonNode desc = call(get("/api/meeting").param("contacts", contacts).param("direction", "desc"), null).get("data");
        assertThat(desc).hasSize(3);
        assertThat(desc.get(0).get("name").asText()).startsWith("third");
        assertThat(desc.get(2).get("name").asText()).startsWith("first");
        JsonNode asc = call(get("/api/meeting").param("contacts", contacts), null).get("data");
        assertThat(asc.get(0).get("name").asText()).startsWith("first");
    }

    @Test
    void pageableSearchAnswersTheClientsPageWithTheTotal() throws Exception {
        String contacts = unique("page");
        for (int i = 1; i <= 5; i++) {
            Meeting meeting = meeting(unique("page" + i + "-"));
            meeting.setContacts(contacts);
            call(post("/api/meeting"), meeting);
            Thread.sleep(5);
        }
        // With five matches, page=2 and size=2 ask for the client's second page, index 1, which
        // holds items 3 and 4. Its first entry is therefore page3-, the page number comes back as
        // 2, and the total is 5.
        JsonNode answer = call(get("/api/meeting").param("pageable", "true").param("contacts", contacts)
                .param("page", "2").param("size", "2"), null);
        assertThat(answer.get("page").asInt()).isEqualTo(2);
        assertThat(answer.get("size").asInt()).isEqualTo(2);
        assertThat(answer.get("total").asLong()).isEqualTo(5);
        assertThat(answer.get("data")).hasSize(2);
        assertThat(answer.get("data").get(0).get("name").asText()).startsWith("page3-");
    }
}
