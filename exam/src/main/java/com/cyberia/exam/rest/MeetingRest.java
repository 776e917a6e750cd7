/*
 * Serves the api/meeting REST endpoints for saving, changing, removing, listing, paging,
 * importing, starting and ending meetings, plus endpoints that change pass rates and averages and
 * then recompute results. Every handler has the same shape: optional debug logging, a fresh
 * ResponseRange, one or more service calls, and two catch blocks that store the exception on the
 * response instead of rethrowing it, so failures reach the client inside the body. Ending a
 * meeting is the main chain: end resets the meeting's experts, turns its report records into one
 * averaged FinalScore per reviewed person, then calls modifyPassed to rank those scores and mark
 * the top share as passed. Experts, report records and final scores are tied to a meeting through
 * its oldMeetingId, not its id, and modifyPassed keys on the same value.
 */
package com.cyberia.exam.rest;

import com.cyberia.exam.common.ExamUtils;
import com.cyberia.exam.common.FileUtils;
import com.cyberia.exam.common.ResponseRange;
import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.entity.FinalScore;
import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.entity.ReportRecord;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.service.IExpertService;
import com.cyberia.exam.service.IFinalScoreService;
import com.cyberia.exam.service.IMeetingService;
import com.cyberia.exam.service.IReportRecordService;
import com.cyberia.exam.websocket.Server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring sends requests with action=batch to the batch handlers for POST, PUT and DELETE, and GET
 * requests with pageable=true to the paged search; without those parameters the single-item
 * handlers serve the same path.
 */
@RestController
@RequestMapping("api/meeting")
public class MeetingRest {
    public static final Logger logger = LoggerFactory.getLogger(MeetingRest.class);
    /**
     * meetingService backs almost every endpoint; expertService and reportRecordService are used
     * only by end, and finalScoreService only by modifyAverage, end and modifyPassed.
     */
    @Autowired
    private IMeetingService meetingService;
    @Autowired
    private IExpertService expertService;
    @Autowired
    private IReportRecordService reportRecordService;
    @Autowired
    private IFinalScoreService finalScoreService;

    @PostMapping
    public ResponseRange<Meeting> save(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.save");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            // A null body skips the service, and the response then carries null as its single
            // item.
            if (meeting != null) {
                meeting = meetingService.save(meeting);
            }
            // The value the service returns replaces the request body, so the client gets the
            // service's result rather than its own input.
            responseRange.setOneData(meeting);
        } catch (ExamException e) {
            // ExamException is logged with its stack trace and any other exception by message
            // only; each handler below repeats this pair of catches.
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PostMapping(params = "action=batch")
    public ResponseRange<Meeting> batchSave(@RequestBody Collection<Meeting> meetings) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.batchSave");
            logger.debug("The parameter is meetings:" + meetings);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        // Handed to the service to fill; it is only returned when batchSave completes without an
        // exception.
        List<Meeting> exists = new LinkedList<Meeting>();
        try {
            // An empty batch skips the service and returns empty data, unlike batchModify and
            // batchRemove, which reject an empty batch.
            if (!meetings.isEmpty()) {
                // The returned collection replaces the request list, so the response data is the
                // service's result, not the input.
                meetings = meetingService.batchSave(meetings, exists);
            }
            responseRange.setData(meetings);
            // Returns the list the service fills in, beside the saved items.
            responseRange.setOther(exists);
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PutMapping
    public ResponseRange<Meeting> modify(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.modify");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            if (meeting != null) {
                meeting = meetingService.modify(meeting);
            }
            responseRange.setOneData(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PutMapping(params = "action=batch")
    public ResponseRange<Meeting> batchModify(@RequestBody Collection<Meeting> meetings) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.batchModify");
            logger.debug("The parameter is meetings:" + meetings);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        // Filled by the service during batchModify and returned beside the changed items.
        List<Meeting> unExists = new LinkedList<Meeting>();
        try {
            // An empty batch is rejected with PARAMETER_NULL before the service is called.
            if (meetings.isEmpty()) {
                throw ExamException.getException(ExamExCode.PARAMETER_NULL);
            }
            meetings = meetingService.batchModify(meetings, unExists);
            responseRange.setData(meetings);
            responseRange.setOther(unExists);
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @DeleteMapping
    public ResponseRange<Meeting> remove(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.remove");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        // The response carries no data, only an exception on failure.
        try {
            if (meeting != null) {
                // Any return value from the service is dropped; a null body does nothing and still
                // returns an empty success response.
                meetingService.remove(meeting);
            }
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @DeleteMapping(params = "action=batch")
    public ResponseRange<Meeting> batchRemove(@RequestBody List<Meeting> meetings) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.batchRemove");
            logger.debug("The parameter is meetings:" + meetings);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            if (meetings.isEmpty()) {
                throw ExamException.getException(ExamExCode.PARAMETER_NULL);
            }
            // The service result is cast to List, so it must return a List and not some other
            // Collection.
            meetings = (List<Meeting>) meetingService.batchRemove(meetings);
            // Whatever the service returns goes into the response only when it is non-empty.
            if (!meetings.isEmpty()) {
                responseRange.setOther(meetings);
            }
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @GetMapping
    public ResponseRange<Meeting> search(Meeting meeting, String sortProperty, String direction) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.search");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            // The sort key is always createTimestamp; only the direction comes from the request.
            Sort sort = ExamUtils.buildSort("createTimestamp", direction);
            // The full match list is returned with no page or total information.
            responseRange.setData(meetingService.search(meeting, sort));
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            e.printStackTrace();
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @GetMapping(params = "pageable=true")
    public ResponseRange<Meeting> search(Meeting meeting, Integer page, Integer size, String sortProperty, String direction) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.search");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            // A missing page means the first page; for example, client page 3 becomes index 2 and
            // page 1 becomes 0.
            if (page == null) {
                page = 0;
            } else {
                // jpa 分页的page参数从0开始，前端传入的page从1开始
				page = page - 1;
            }
            if (size == null) {
                size = 10;
            }
            Sort sort = ExamUtils.buildSort("createTimestamp", direction);
            // PageRequest.of rejects a negative index or a size below one with
            // IllegalArgumentException, so a client page of 0 (index -1) or a size of 0 ends in
            // the generic catch.
            PageRequest pageable = PageRequest.of(page, size, sort);
            // With no meeting filter, the response carries no data and no total.
            if (meeting != null) {
                Page<Meeting> pageData = meetingService.pageableSearch(meeting, pageable);
                // openPage receives the 0-based page index, not the number the client sent.
                responseRange.openPage(page, size);
                responseRange.setData(pageData.getContent());
                // The total counts every match across all pages, not just the items in this page.
                responseRange.setTotal(pageData.getTotalElements());
            }
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            e.printStackTrace();
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PostMapping("import")
    public ResponseRange<Meeting> importExamPackage(@RequestParam("file") MultipartFile file) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.importExamPackage");
            logger.debug("The parameter is file:" + file.getOriginalFilename());
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        // On success the response carries no data; only a failure shows up, as the stored
        // exception.
        try {
            // The upload is turned into a File before the service handles the package.
            meetingService.importExamPackage(FileUtils.multipartFileToFile(file));
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PutMapping("begin")
    public ResponseRange<Meeting> begin(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.begin");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            // The body goes to the service unchecked, and whatever begin returns becomes the
            // single item.
            responseRange.setOneData(meetingService.begin(meeting));
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PutMapping("modify_passing_rate")
    public ResponseRange<Meeting> modifyPassingRate(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.modifyPassingRate");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
			// 保存合格率
			meeting = meetingService.modify(meeting);
			// 根据新的合格率重新计算各记录是否合格
			this.modifyPassed(meeting.getOldMeetingId());
            responseRange.setOneData(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

    @PutMapping("modify_average")
    public ResponseRange<FinalScore> modifyAverage(@RequestBody FinalScore finalScore) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.modifyAverage");
            logger.debug("The parameter is finalScore:" + finalScore);
        }
        ResponseRange<FinalScore> responseRange = new ResponseRange<FinalScore>();
        try {
            finalScore = finalScoreService.modify(finalScore);
			// 根据新的平均分重新计算排名和是否合格
			this.modifyPassed(finalScore.getMeetingId());
            responseRange.setOneData(finalScore);
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

	@PutMapping("modify_nooffset")
	public ResponseRange<Meeting> modifyNooffset(@RequestBody Meeting meeting) {
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function MeetingController.modifyNooffset");
			logger.debug("The parameter is meeting:" + meeting);
		}
		ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
		try {
			// Unlike modifyPassingRate, this saves the meeting without re-ranking or recomputing
			// pass results.
			meeting = meetingService.modify(meeting);
			responseRange.setOneData(meeting);
		} catch (ExamException e) {
			if (logger.isErrorEnabled())
				logger.error(e.getMessage(), e);
			responseRange.setException(e);
		} catch (Exception e) {
			if (logger.isErrorEnabled())
				logger.error(e.getMessage());
			responseRange.setException(e);
		}
		return responseRange;
	}

    /**
     * Ends a running meeting: sets status "2", releases its experts, builds one averaged final
     * score per reviewed person, ranks the scores, then saves the meeting.
     */
    @PutMapping("end")
    public ResponseRange<Meeting> end(@RequestBody Meeting meeting) {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingController.end");
            logger.debug("The parameter is meeting:" + meeting);
        }
        ResponseRange<Meeting> responseRange = new ResponseRange<Meeting>();
        try {
            // Only the id from the body is used; the stored meeting replaces it, so the status
            // check and the later save act on persisted state.
            meeting = meetingService.getById(meeting.getId());
            // Only a meeting in status "1" can be ended; any other status is rejected with
            // MEETING_IS_NOT_RUNNING.
            if (!meeting.getStatus().equals("1")) {
                throw ExamException.getException(ExamExCode.MEETING_IS_NOT_RUNNING);
            } else {
                // 复核单结束的时候，将复核单的状态置为结束，同时通知所有专家并将其置为未在复核状态
                meeting.setStatus("2");
                // Experts are found by the meeting's oldMeetingId and handled in ascending
                // sortWeight order.
                Expert expertSearch = new Expert();
                expertSearch.setMeetingId(meeting.getOldMeetingId());
                Collection<Expert> experts = expertService.search(expertSearch, ExamUtils.buildSort("sortWeight", "asc"));
                for (Expert expert : experts) {
                    // Only experts with an open websocket connection, looked up by expert id, get
                    // the "n" message; every expert is still marked as not examining below.
                    if (Server.connections.containsKey(expert.getId())) {
                        Server.connections.get(expert.getId()).sendMessage("n");
                    }
                    // The flag is the same "n" that was sent over the socket, so the stored state
                    // matches what connected experts were told.
                    expert.setIsExaming("n");
                    expertService.modify(expert);
                }
                ReportRecord reportRecordSearch = new ReportRecord();
                reportRecordSearch.setMeetingId(meeting.getOldMeetingId());
                Collection<ReportRecord> reportRecords = reportRecordService.search(reportRecordSearch, ExamUtils.buildSort("sortWeight", "asc"));
                // 将同一个复核人的复核记录分组
                Map<String, Collection<ReportRecord>> samePeopleRecordMap = new HashMap<String, Collection<ReportRecord>>();
                // Records are grouped by oldReportRecordId; for example, records keyed A, B, A
                // give {A: [r1, r3], B: [r2]}, so two final scores are made.
                for (ReportRecord reportRecord : reportRecords) {
                    if (samePeopleRecordMap.containsKey(reportRecord.getOldReportRecordId())) {
                        samePeopleRecordMap.get(reportRecord.getOldReportRecordId()).add(reportRecord);
                    } else {
                        Collection<ReportRecord> samePeopleRecords = new ArrayList<ReportRecord>();
                        samePeopleRecords.add(reportRecord);
                        samePeopleRecordMap.put(reportRecord.getOldReportRecordId(), samePeopleRecords);
                    }
                }
                // HashMap order is not defined, so final scores are saved in no set order; ranks
                // are assigned later by modifyPassed.
                for (String key : samePeopleRecordMap.keySet()) {
                    FinalScore finalScore = new FinalScore();
                    finalScore.setOldReportRecordId(key);
                    finalScore.setMeetingId(meeting.getOldMeetingId());
                    // Every new final score starts as failed; the modifyPassed call after this
                    // loop sets the real result.
                    finalScore.setPassed("n");// 默认给不合格
                    // 将相同复核人的所有复核总分进行求和后平均
                    BigDecimal sum = new BigDecimal(0);
                    for (ReportRecord reportRecord : samePeopleRecordMap.get(key)) {
                        // BigDecimal.add throws NullPointerException on a null total, which ends
                        // the request in the generic catch.
                        sum = sum.add(reportRecord.getTotalScore());
                    }
                    //保留小数点后一位
                    finalScore.setAverage(sum.divide(new BigDecimal(samePeopleRecordMap.get(key).size()), 1, BigDecimal.ROUND_HALF_UP));
                    finalScoreService.save(finalScore);
                }
                // 需要根据合格线重新修改是否合格
				modifyPassed(meeting.getOldMeetingId());
                // Status "2" is only stored here, after the experts, final scores and ranks have
                // all been written.
                responseRange.setOneData(meetingService.modify(meeting));
            }
        } catch (ExamException e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage(), e);
            responseRange.setException(e);
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error(e.getMessage());
            responseRange.setException(e);
        }
        return responseRange;
    }

	/**
	 * 根据合格线修改各复核记录的复核结果
	 *
	 * @param oldMeetingId 复核单id
	 */
	private void modifyPassed(String oldMeetingId) {
		// Reloads the meeting by oldMeetingId so that the passing rate comes from stored data, not
		// from the caller.
		Meeting meeting = new Meeting();
		meeting.setOldMeetingId(oldMeetingId);
		Collection<Meeting> meetings = meetingService.search(meeting, ExamUtils.buildSort(null, null));
		// Takes the first meeting found by oldMeetingId; an empty result throws
		// NoSuchElementException, which the calling endpoint's generic catch turns into an error
		// response.
		meeting = meetings.iterator().next();
		FinalScore finalScoreSearch = new FinalScore();
		finalScoreSearch.setMeetingId(meeting.getOldMeetingId());
		Sort sort = ExamUtils.buildSort("average", "desc");
		// Copied into a list so scores can be ranked by position in the average-descending order.
		LinkedList<FinalScore> finalScores = new LinkedList<FinalScore>(finalScoreService.search(finalScoreSearch, sort));
		// 先把所有记录置为不合格
		for (FinalScore finalScore : finalScores) {
			finalScore.setPassed("n");
			// Because the ranking loop below only ever sets "y", this in-memory "n" is what leaves
			// scores past the pass line failed.
			finalScoreService.modify(finalScore);
		}
		// 按平均分从高到低排名，排在合格线以内的记录置为合格
		int passingRateNum = (int) Math.floor(meeting.getPassingRate() * finalScores.size());
		for (int i = 0; i < finalScores.size(); i++) {
			FinalScore modifyFinalScore = finalScores.get(i);
			// Ranks follow the average-descending order from the search, so equal averages still
			// get distinct consecutive ranks and can fall on either side of the pass line.
			modifyFinalScore.setRank(i + 1);
			if (i < passingRateNum) {
				modifyFinalScore.setPassed("y");
			}
			// Every score is saved a second time here, carrying its rank and final pass result.
			finalScoreService.modify(modifyFinalScore);
		}
	}
}
