/*
 * Manages meeting records and the rows tied to them, as a Spring service whose class-level
 * transaction is read-only unless a method opts into writes. Create, modify and delete calls check
 * existence first, by name for creates and by id otherwise, and either throw or report the
 * conflicting items back to the caller. Exam packages are zip archives: they are path-checked,
 * unpacked under the configured base directory, and parsed from a meeting.xml into a discipline
 * group, a project config, criteria, experts, report records, attachment configs and attachments,
 * each tagged with the meeting's old meeting id. remove uses that same id to find and delete the
 * linked rows. begin uses it to load the criteria and records that importExamPackage wrote, and
 * seeds one score per record and criterion.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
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
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.pojo.AttachmentConfigO;
import com.cyberia.exam.pojo.AttachmentO;
import com.cyberia.exam.pojo.ExpertReportRecordO;
import com.cyberia.exam.pojo.MeetingO;
import com.cyberia.exam.pojo.ReportProjectConfigO;
import com.cyberia.exam.pojo.ReportRecordO;
import com.cyberia.exam.pojo.ScoreCriterionO;
import com.cyberia.exam.reader.core.xml.XmlReader;
import com.cyberia.exam.reader.utils.ZipReadUtils;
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
import com.cyberia.exam.service.IMeetingService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.exquisoft.quick.webapp.boot.core.utils.EsBasicUtils;
import net.exquisoft.quick.webapp.boot.core.utils.EsBeanUtils;
import net.exquisoft.quick.webapp.boot.security.utils.SecurityThread;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Meeting 数据接口服务实现类
 * @see com.cyberia.exam.service.IMeetingService
 **/
@Service
@Transactional(propagation = Propagation.REQUIRED,
        readOnly = true,
        rollbackFor = Exception.class)
public class MeetingServiceImpl implements IMeetingService {
    /**
     * Meeting 数据的日记记录对象
     * @see org.slf4j.Logger
     */
    public static final Logger logger = LoggerFactory.getLogger(MeetingServiceImpl.class);

    /**
     * DataMeeting 数据的存取对象
     * @see com.cyberia.exam.repository.IMeetingRepository
     */
    @Autowired
    private IMeetingRepository meetingRepository;

    /**
     * DisciplineGroupRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IDisciplineGroupRepository
     */
    @Autowired
    private IDisciplineGroupRepository disciplineGroupRepository;

    /**
     * ExpertRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IExpertRepository
     */
    @Autowired
    private IExpertRepository expertRepository;

    /**
     * ReportProjectConfigRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IReportProjectConfigRepository
     */
    @Autowired
    private IReportProjectConfigRepository reportProjectConfigRepository;

    /**
     * ReportRecordRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IReportRecordRepository
     */
    @Autowired
    private IReportRecordRepository reportRecordRepository;

    /**
     * ScoreCriterionRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IScoreCriterionRepository
     */
    @Autowired
    private IScoreCriterionRepository scoreCriterionRepository;

    /**
     * ScoreRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IScoreRepository
     */
    @Autowired
    private IScoreRepository scoreRepository;

    /**
     * PreScoreRepository 数据存取对象
     * @see com.cyberia.exam.repository.IPreScoreRepository
     */
    @Autowired
    private IPreScoreRepository preScoreRepository;

    /**
     * FinalScoreRepository 数据存取对象
     * @see com.cyberia.exam.repository.IFinalScoreRepository
     */
    @Autowired
    private IFinalScoreRepository finalScoreRepository;

    /**
     * AttachmentConfigRepository 数据的存取对象
     * @see com.cyberia.exam.repository.IAttachmentConfigRepository
     */
    @Autowired
    private IAttachmentConfigRepository attachmentConfigRepository;

    /**
     * AttachmentExaRepository 数据存取对象
     * @see com.cyberia.exam.repository.IAttachmentExamRepository
     */
    @Autowired
    private IAttachmentExamRepository attachmentExamRepository;

    /**
     * 上传文件的附件
     */
    @Value("${es.qwb.attachment.base}")
    private String base;

    /**
     * 添加项目数据，此方法不等同于 repository.save() 存在验证
     *
     * @param meeting Meeting 持久化对象
     *
     * @return Meeting 持久化成功的对象
     *
     * @throws ExamException 存在此数据时
     * @see #save(Meeting)
     */
    @Override
    @Transactional(readOnly = false)
    public Meeting save(Meeting meeting) throws ExamException {
        // Rejects a meeting whose name is already stored. The lookup is a query by example built
        // from a new Meeting with only its name set, so the input's other fields play no part. The
        // creator id and creation time come from the current security context and clock just
        // before the insert.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function meetingService.save");
            logger.debug("The parameter is meeting:" + meeting);
        }
        // The same error pattern runs through every method below. An ExamException is logged with
        // its stack trace and rethrown unchanged. Any other exception is logged by message only
        // and wrapped in an ExamException, so callers only ever see ExamException.
        try {
            // 存在性验证
            Meeting search = new Meeting();
            search.setName(meeting.getName());
            Example<Meeting> example = Example.of(search);
            // A duplicate name aborts the whole call with DATA_IS_EXISTS before anything is
            // written.
            if (meetingRepository.exists(example)) {
                throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, "dataMeeting");
            }
            meeting.setCreatePassportId(SecurityThread.getCurrentPassportId());
            meeting.setCreateTimestamp(CommonUtils.currentMillis());
            meeting.initBaseProperties();
            return meetingRepository.save(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 批量添加项目数据
     *
     * @param meetings Meeting 持久化对象
     * @param exists   已经存在的数据
     *
     * @return Collection&lt;Meeting&gt; 持久化成功的对象
     *
     * @throws ExamException 存在此数据时
     * @see #batchSave(Collection,Collection)
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Meeting> batchSave(Collection<Meeting> meetings,
                                         Collection<Meeting> exists) throws ExamException {
        // Checks each meeting's name against the meetings already queued in this call and against
        // the stored ones, then inserts all accepted entries with one saveAll. The result holds
        // only the newly saved meetings. Example: names A, B, A with B already stored saves only
        // the first A, while exists gains the stored B and the queued first A.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.batchSave");
            logger.debug("The parameter is meetings:" + meetings);
            logger.debug("The parameter is exists:" + exists);
        }
        List<Meeting> saves = new ArrayList<>();
        try {
            for (Meeting meeting : meetings) {
                // 数据是否已存在
                Meeting search = new Meeting();
                search.setName(meeting.getName());
                Example<Meeting> example = Example.of(search);
                // The or() falls back to the repository query only when no queued meeting matches,
                // so a name repeated inside the batch needs no extra lookup.
                Optional<Meeting> exist = CommonUtils.findMatch(saves, search).or(() -> meetingRepository.findOne(example));
                // Names already stored are reported through the caller's exists collection, which
                // must therefore be mutable, and are not saved; so is a name that an earlier entry
                // of the same call holds.
                if (exist.isPresent()) {
                    exists.add(exist.get());
                    continue;
                }
                meeting.setCreatePassportId(SecurityThread.getCurrentPassportId());
                meeting.setCreateTimestamp(CommonUtils.currentMillis());
                meeting.initBaseProperties();
                saves.add(meeting);
            }
            // When every name already exists, the empty saves list still reaches saveAll and the
            // call returns an empty result.
            return meetingRepository.saveAll(saves);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 修改项目数据，此方法不等同于 repository.save();
     * <br>存在验证</br>
     * <br>使用此方法时，修改对象不存在的属性会被原始对象的属性替代</br>
     *
     * @param meeting Meeting 持久化对象
     *
     * @return Meeting 修改成功的对象
     *
     * @throws ExamException 不存在此数据时
     * @see #modify(Meeting)
     */
    @Override
    @Transactional(readOnly = false)
    public Meeting modify(Meeting meeting) throws ExamException {
        // Loads the stored row by id and passes it with the input to
        // CommonUtils.copyNullProperties. It then stamps the modifier id and time and saves the
        // input object itself, not the loaded one. No name check is made here, unlike save.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.modify");
            logger.debug("The parameter is meeting:" + meeting);
        }
        try {
            Optional<Meeting> old = meetingRepository.findById(meeting.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataMeeting");
            }
            CommonUtils.copyNullProperties(old.get(), meeting);
            meeting.setModifyPassportId(SecurityThread.getCurrentPassportId());
            meeting.setModifyTimestamp(CommonUtils.currentMillis());
            return meetingRepository.save(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(ExamExCode.DATA_VERSION_ERROR);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 批量修改数据，修改时存在验证
     *
     * @param meetings Meeting 修改对象
     * @param unExists 修改数据不存在时
     *
     * @return Collection&lt;Meeting&gt;
     * @see #batchModify(Collection,Collection)
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Meeting> batchModify(Collection<Meeting> meetings,
                                           Collection<Meeting> unExists) throws ExamException {
        // Runs the same per-item steps as modify, but a missing id adds the input to the caller's
        // unExists collection, which must be mutable, instead of failing the call. The remaining
        // meetings are saved together and returned. Example: ids 1, 2 and 3 with 2 absent saves 1
        // and 3 and leaves 2 in unExists.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.batchModify");
            logger.debug("The parameter is meetings:" + meetings);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<Meeting> modifies = new LinkedList<>();
        try {
            for (Meeting meeting : meetings) {
                // 判断数据是否存在
                Optional<Meeting> old = meetingRepository.findById(meeting.getId());
                if (!old.isPresent()) {
                    unExists.add(meeting);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), meeting);
                meeting.setModifyPassportId(SecurityThread.getCurrentPassportId());
                meeting.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(meeting);
            }
            return meetingRepository.saveAll(modifies);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(ExamExCode.DATA_VERSION_ERROR);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 删除数据
     * <br>存在验证</br>
     *
     * @param meeting Meeting 删除对象
     *
     * @throws ExamException 删除对象不存在时
     * @see #remove(Meeting)
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(Meeting meeting) throws ExamException {
        // Cascades by hand. Each dependent table is queried by example on the meeting's old
        // meeting id, not its own id, and matching rows are deleted before the meeting itself. All
        // of this runs in one write transaction.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.remove");
            logger.debug("The parameter is meeting:" + meeting);
        }
        try {
            Optional<Meeting> old = meetingRepository.findById(meeting.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataMeeting");
            }
            // Swapping the argument for the stored copy means the old meeting id used below comes
            // from the database, not from whatever the caller filled in.
            meeting = old.get();
            // 删除所有关联的学科组
            DisciplineGroup disciplineGroup = new DisciplineGroup();
            disciplineGroup.setMeetingId(meeting.getOldMeetingId());
            Collection<DisciplineGroup> disciplineGroups = disciplineGroupRepository
                    .findAll(Example.of(disciplineGroup));
            // The isEmpty guard skips deleteAll when the meeting has no rows of this kind; the
            // same guard repeats for each table below.
            if (!disciplineGroups.isEmpty()) {
                disciplineGroupRepository.deleteAll(disciplineGroups);
            }
            // 删除所有的项目配置
            ReportProjectConfig reportProjectConfig = new ReportProjectConfig();
            reportProjectConfig.setMeetingId(meeting.getOldMeetingId());
            Collection<ReportProjectConfig> reportProjectConfigs = reportProjectConfigRepository
                    .findAll(Example.of(reportProjectConfig));
            if (!reportProjectConfigs.isEmpty()) {
                reportProjectConfigRepository.deleteAll(reportProjectConfigs);
            }
            // 删除所有的打分标准
            ScoreCriterion scoreCriterion = new ScoreCriterion();
            scoreCriterion.setMeetingId(meeting.getOldMeetingId());
            Collection<ScoreCriterion> scoreCriterions = scoreCriterionRepository
                    .findAll(Example.of(scoreCriterion));
            if (!scoreCriterions.isEmpty()) {
                scoreCriterionRepository.deleteAll(scoreCriterions);
            }
            // 删除所有的专家
            Expert expert = new Expert();
            expert.setMeetingId(meeting.getOldMeetingId());
            Collection<Expert> experts = expertRepository
                    .findAll(Example.of(expert));
            if (!experts.isEmpty()) {
                expertRepository.deleteAll(experts);
            }
            // 删除所有的展示记录
            ReportRecord reportRecord = new ReportRecord();
            reportRecord.setMeetingId(meeting.getOldMeetingId());
            Collection<ReportRecord> reportRecords = reportRecordRepository
                    .findAll(Example.of(reportRecord));
            if (!reportRecords.isEmpty()) {
                reportRecordRepository.deleteAll(reportRecords);
            }
            // 删除所有的得分
            Score score = new Score();
            score.setMeetingId(meeting.getOldMeetingId());
            Collection<Score> scores = scoreRepository
                    .findAll(Example.of(score));
            if (!scores.isEmpty()) {
                scoreRepository.deleteAll(scores);
            }
            // 删除所有的最终得分
            FinalScore finalScore = new FinalScore();
            finalScore.setMeetingId(meeting.getOldMeetingId());
            Collection<FinalScore> finalScores = finalScoreRepository
                    .findAll(Example.of(finalScore));
            if (!finalScores.isEmpty()) {
                finalScoreRepository.deleteAll(finalScores);
            }
            // 删除所有的预设规则
            PreScore preScore = new PreScore();
            preScore.setMeetingId(meeting.getOldMeetingId());
            Collection<PreScore> preScores = preScoreRepository
                    .findAll(Example.of(preScore));
            if (!preScores.isEmpty()) {
                preScoreRepository.deleteAll(preScores);
            }
            // 删除附件配置
            AttachmentConfig attachmentConfig = new AttachmentConfig();
            attachmentConfig.setMeetingId(meeting.getOldMeetingId());
            Collection<AttachmentConfig> attachmentConfigs = attachmentConfigRepository
                    .findAll(Example.of(attachmentConfig));
            if (!attachmentConfigs.isEmpty()) {
                attachmentConfigRepository.deleteAll(attachmentConfigs);
            }
            // 删除所有的附件
            AttachmentExam attachmentExam = new AttachmentExam();
            attachmentExam.setMeetingId(meeting.getOldMeetingId());
            Collection<AttachmentExam> attachmentExams = attachmentExamRepository
                    .findAll(Example.of(attachmentExam));
            if (!attachmentExams.isEmpty()) {
                attachmentExamRepository.deleteAll(attachmentExams);
            }
            // old.get() is the instance meeting was set to above, so the stored meeting row is
            // removed after all its dependents.
            meetingRepository.delete(old.get());
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(ExamExCode.DATA_VERSION_ERROR);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 删除项目
     *
     * @param meetings Meeting 删除项目数据
     *
     * @return Collection&lt;Meeting&gt; 不存在的项目数据
     *
     * @throws ExamException 出现异常时
     * @see #batchRemove(Collection)
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Meeting> batchRemove(Collection<Meeting> meetings) throws ExamException {
        // Unlike remove, this deletes only the meeting rows; rows in other tables that share a
        // meeting's old meeting id stay in place. Ids that are not found are collected and
        // returned instead of failing the call. Found meetings are deleted together after the
        // loop, so an empty input deletes nothing and returns an empty list.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.batchRemove");
            logger.debug("The parameter is meetings:" + meetings);
        }
        List<Meeting> deletes = new LinkedList<>();
        List<Meeting> unExists = new LinkedList<>();
        try {
            for (Meeting meeting : meetings) {
                Optional<Meeting> old = meetingRepository.findById(meeting.getId());
                if (!old.isPresent()) {
                    unExists.add(meeting);
                    continue;
                }
                deletes.add(old.get());
            }
            meetingRepository.deleteAll(deletes);
            return unExists;
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(ExamExCode.DATA_VERSION_ERROR);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 条件查询
     *
     * @param meeting Meeting 条件数据
     * @param sort    排序对象
     *
     * @return Collection&lt;Meeting&gt; 数据对象几何
     *
     * @throws ExamException 出现异常时
     * @see #search(Meeting,Sort)
     */
    @Override
    public Collection<Meeting> search(Meeting meeting,
                                      Sort sort) throws ExamException {
        // Builds the filter from the given meeting's non-null properties as exact matches, the
        // default for Example.of. It runs in the class's read-only transaction and orders results
        // by the given sort.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.search");
            logger.debug("The parameter is meeting:" + meeting);
        }
        try {
            Example<Meeting> example = Example.of(meeting);
            return meetingRepository.findAll(example, sort);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 根据 id 获取对象
     *
     * @param id Meeting 数据的 id
     *
     * @return Meeting 对应 id 的数据对象
     *
     * @throws ExamException 不存在此数据对象
     * @see #getById(String)
     */
    @Override
    public Meeting getById(String id) throws ExamException {
        // Turns an absent id into OLD_DATA_NOT_FOUNT keyed meeting; begin relies on this to reject
        // unknown meetings.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataMeetingService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            Optional<Meeting> meetingOptional = meetingRepository.findById(id);
            if (!meetingOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "meeting");
            }
            return meetingOptional.get();
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 分页查询
     *
     * @param meeting  Meeting 查询条件
     * @param pageable Pageable 分页接口
     *
     * @return Page&lt;Meeting&gt; 分页对象
     *
     * @throws ExamException 分页查询异常
     * @see #pageableSearch(Meeting,Pageable)
     */
    @Override
    public Page<Meeting> pageableSearch(Meeting meeting,
                                        Pageable pageable) throws ExamException {
        // Filters by example the same way search does, but returns only the page chosen by
        // pageable, wrapped in a Page with its total count.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.pageableSearch");
            logger.debug("The parameter is meeting:" + meeting);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            Example<Meeting> example = Example.of(meeting);
            return meetingRepository.findAll(example, pageable);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 导入考试包实现业务
     *
     * @param file File 考试包文件对象
     *
     * @return Meeting 持久化对象
     *
     * @throws ExamException 会话是否存在
     * @see #importExamPackage(File)
     */
    @Override
    @Transactional(readOnly = false)
    public Meeting importExamPackage(File file) throws ExamException {
        // Imports one exam package. The archive's own file name, minus .exam, names the folder
        // expected inside it, and every entry is checked to stay inside the data folder before
        // anything is extracted. The parsed meeting.xml is written parent first, because each
        // child row stores the generated id of the row above it. The meeting is saved last,
        // carrying its group and project config ids. Files unpacked to disk stay there even if a
        // later step throws and the database work rolls back.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function MeetingService.importExamPackage");
            logger.debug("The parameter is file:" + file.getName());
        }
        try {
            // Example: a file named q1.exam gives q1, so the XML must sit at datas/q1/meeting.xml.
            // replace removes every occurrence of .exam, not just a suffix, and a name without it
            // is used whole.
            String oldMeetingId = file.getName();
            if (oldMeetingId.contains(".exam")) {
                oldMeetingId = oldMeetingId.replace(".exam", "");
            }
            // 判断会话是否已经存在
            Meeting meetingSearch = new Meeting();
            meetingSearch.setOldMeetingId(oldMeetingId);
            // The duplicate check uses the id taken from the file name, but the meeting later
            // stores the id read from the XML. So a re-import is caught here only when the package
            // file is named after that XML id.
            if (meetingRepository.exists(Example.of(meetingSearch))) {
                throw ExamException.getException(ExamExCode.MEETING_IS_HAVED);
            }
            // 判断数据路径是否存在，不存在创建文件夹
            String dataPath = this.base + "/datas/";
            if (!new File(dataPath).exists()) {
                new File(dataPath).mkdirs();
            }
            // Runs before unZip so that no file is written when any entry name, such as one with
            // ../ segments, would resolve outside the data folder.
            checkZipEntries(file, new File(dataPath));
            ZipReadUtils.unZip(file, dataPath);
            // Checked again because oldMeetingId comes from the file name, not the archive; a name
            // holding ../ segments would otherwise steer the read outside the data folder.
            checkInside(new File(dataPath), oldMeetingId + "/meeting.xml");
            String meetingPath = dataPath + oldMeetingId + "/meeting.xml";
            // 解析 xml 文件
            InputStream inputStream = new FileInputStream(new File(meetingPath));
            MeetingO meetingO = null;
            try {
                // Any parse failure becomes EXAM_PACKAGE_XML_ERROR and the original cause is
                // dropped. The finally block closes the stream whether or not parsing succeeded.
                meetingO = XmlReader.file2XML(inputStream, MeetingO.class);
            } catch (Exception e) {
                throw ExamException.getException(ExamExCode.EXAM_PACKAGE_XML_ERROR);
            } finally {
                inputStream.close();
            }

            // A null parse result, as opposed to a parse error, is reported separately as an empty
            // package.
            if (meetingO == null) {
                throw ExamException.getException(ExamExCode.EXAM_PACKAGE_IS_EMPTY);
            }
            // 持久化对象
            Meeting meeting = new Meeting();
            // Properties are copied from the parsed object first. The old meeting id is then set
            // from the XML id, and every child row below is stored under it.
            CommonUtils.copyNullProperties(meetingO, meeting);
            meeting.setOldMeetingId(meetingO.getId());
            meeting.setCreatePassportId(SecurityThread.getCurrentPassportId());
            meeting.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
            // 持久化学科组
            DisciplineGroup disciplineGroup = new DisciplineGroup();
            // The group is given the id from the package. The meeting, criteria and experts then
            // take the id read back from save.
            disciplineGroup.setId(meetingO.getDisciplineGroupId());
            disciplineGroup.setName(meetingO.getDisciplineGroupName());
            disciplineGroup.setMeetingId(meeting.getOldMeetingId());
            disciplineGroup.setEnable("y");
            disciplineGroup.setLocking("n");
            disciplineGroup.setLogicDelete("n");
            disciplineGroup.setSortWeight(0);
            disciplineGroup.setCreatePassportId(SecurityThread.getCurrentPassportId());
            disciplineGroup.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
            disciplineGroup = disciplineGroupRepository.save(disciplineGroup);
            meeting.setDisciplineGroupId(disciplineGroup.getId());
            // 持久化项目配置
            ReportProjectConfigO reportProjectConfigO = meetingO.getReportProjectConfig();
            ReportProjectConfig reportProjectConfig = new ReportProjectConfig();
            CommonUtils.copyNullProperties(reportProjectConfigO, reportProjectConfig);
            reportProjectConfig.setMeetingId(meeting.getOldMeetingId());
            reportProjectConfig.setCreatePassportId(SecurityThread.getCurrentPassportId());
            reportProjectConfig.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
            reportProjectConfig = reportProjectConfigRepository.save(reportProjectConfig);
            meeting.setReportProjectConfigId(reportProjectConfig.getId());
            // 持久化打分标准
            Collection<ScoreCriterionO> scoreCriterionOs = meetingO.getScoreCriterions();
            Collection<ScoreCriterion> scoreCriterions = new ArrayList<>();
            for (ScoreCriterionO scoreCriterionO : scoreCriterionOs) {
                ScoreCriterion scoreCriterion = new ScoreCriterion();
                CommonUtils.copyNullProperties(scoreCriterionO, scoreCriterion);
                scoreCriterion.setMeetingId(meeting.getOldMeetingId());
                scoreCriterion.setCreatePassportId(SecurityThread.getCurrentPassportId());
                scoreCriterion.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
                scoreCriterion.setDisciplineGroupId(disciplineGroup.getId());
                // Strips all whitespace from criterion names, so a name Content Score becomes
                // ContentScore; a null name stays null.
                scoreCriterion.setName(StringUtils.deleteWhitespace(scoreCriterion.getName()));
                scoreCriterion.initBaseProperties();
                scoreCriterion = scoreCriterionRepository.save(scoreCriterion);
                scoreCriterions.add(scoreCriterion);
            }

            // 持久化专家、以及展示对象
            Collection<ExpertReportRecordO> expertReportRecordOs = meetingO.getExpertReportRecords();
            for (ExpertReportRecordO expertReportRecordO : expertReportRecordOs) {
                Expert expert = new Expert();
                CommonUtils.copyNullProperties(expertReportRecordO.getExpert(), expert);
                expert.setMeetingId(meeting.getOldMeetingId());
                expert.setIsExaming("n");
                expert.setCreatePassportId(SecurityThread.getCurrentPassportId());
                expert.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
                // 生成唯一的访问串
                String accessCode = null;
                Expert expertSearch = null;
                do {
                    accessCode = EsBasicUtils.UUID32().substring(24);
                    expertSearch = new Expert();
                    expertSearch.setAccessCode(accessCode);
                } while (expertRepository.exists(Example.of(expertSearch)));
                expert.setAccessCode(accessCode);
                // 生成唯一的验证码
                String verifyCode = null;
                Expert verifyCodeSearch = null;
                do {
                    verifyCode = EsBasicUtils.UUID32().substring(24);
                    verifyCodeSearch = new Expert();
                    verifyCodeSearch.setVerifyCode(verifyCode);
                } while (expertRepository.exists(Example.of(verifyCodeSearch)));
                expert.setVerifyCode(verifyCode);
                expert.setDisciplineGroupId(disciplineGroup.getId());
                expert = expertRepository.save(expert);

                Collection<ReportRecordO> reportRecordOs = expertReportRecordO.getReportRecords();
                for (ReportRecordO reportRecordO : reportRecordOs) {
                    ReportRecord reportRecord = new ReportRecord();
                    CommonUtils.copyNullProperties(reportRecordO, reportRecord);
                    reportRecord.setExpertId(expert.getId());
                    reportRecord.setOldReportRecordId(reportRecordO.getId());
                    reportRecord.setMeetingId(meeting.getOldMeetingId());
                    reportRecord.setCreatePassportId(SecurityThread.getCurrentPassportId());
                    reportRecord.setCreateTimestamp(EsBasicUtils.currentTimeMillis());
                    // Records start unscored with a total of zero; begin later writes the summed
                    // pre-scores into totalScore.
                    reportRecord.setScored("n");
                    reportRecord.setTotalScore(new BigDecimal(0));
                    reportRecord.setReportProjectConfigId(reportProjectConfig.getId());
                    reportRecord = reportRecordRepository.save(reportRecord);

                    // Attachment configs keep their package id as the old attachment config id.
                    // They are linked to the saved report record and project config through the
                    // generated ids.
                    Collection<AttachmentConfigO> attachmentConfigOs = reportRecordO.getAttachmentConfigs();
                    for (AttachmentConfigO attachmentConfigO : attachmentConfigOs) {
                        AttachmentConfig attachmentConfig = new AttachmentConfig();
                        CommonUtils.copyNullProperties(attachmentConfigO, attachmentConfig);
                        attachmentConfig.setMeetingId(meeting.getOldMeetingId());
                        attachmentConfig.setReportRecordId(reportRecord.getId());
                        attachmentConfig.setOldAttachmentConfigId(attachmentConfigO.getId());
                        attachmentConfig.setReportProjectConfigId(reportProjectConfig.getId());
                        attachmentConfig = attachmentConfigRepository.save(attachmentConfig);

                        Collection<AttachmentO> attachmentOs = attachmentConfigO.getAttachments();
                        for (AttachmentO attachmentO : attachmentOs) {
                            AttachmentExam attachmentExam = new AttachmentExam();
                            CommonUtils.copyNullProperties(attachmentO, attachmentExam);
                            attachmentExam.setAttachmentConfigId(attachmentConfig.getId());
                            attachmentExam.setMeetingId(meeting.getOldMeetingId());
                            // Attachment rows carry only their config id and the old meeting id;
                            // nothing below needs their own saved ids.
                            attachmentExamRepository.save(attachmentExam);
                        }
                    }
                }
            }
            // Saved last, after every child exists, so its group and project config ids point at
            // stored rows. If any step above throws, the transaction rollback covers every row
            // written so far.
            meeting.initBaseProperties();
            return meetingRepository.save(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }

    /**
     * 校验压缩包内所有条目解压后都位于目标目录内
     */
    private static void checkZipEntries(File zip, File target) throws IOException {
        // ISO-8859-1 maps every byte to a character, so reading entry names cannot fail on names
        // that are not valid UTF-8. Each name goes to checkInside, and the first one outside the
        // target throws an IOException, which importExamPackage wraps.
        try (ZipFile zipFile = new ZipFile(zip, StandardCharsets.ISO_8859_1)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                checkInside(target, entries.nextElement().getName());
            }
        }
    }

    /**
     * 校验相对路径位于指定目录内
     */
    private static void checkInside(File base, String name) throws IOException {
        // Both paths are made canonical, which resolves . and .. segments and existing symbolic
        // links, before the component-wise Path.startsWith test. Example: base /srv/datas with
        // name ../x resolves to /srv/x and fails, while q1/meeting.xml passes. Because whole
        // components are compared, a sibling such as /srv/datas2 also fails.
        File canonicalBase = base.getCanonicalFile();
        File target = new File(canonicalBase, name).getCanonicalFile();
        if (!target.toPath().startsWith(canonicalBase.toPath())) {
            throw new IOException("Path is outside of " + canonicalBase + ": " + name);
        }
    }

    /**
     * 开始会话
     *
     * @param meeting Meeting 会话对象
     *
     * @return meeting Meeting 会话对象
     *
     * @throws ExamException 不存在此会话对象时
     * @see #begin(Meeting)
     */
    @Override
    @Transactional(readOnly = false)
    public Meeting begin(Meeting meeting) throws ExamException {
        // Seeds scoring for a meeting that has not started. For every report record and every
        // criterion stored under its old meeting id, it creates one Score from the pre-score
        // rules, and the record's totalScore becomes their sum. The status then moves from 0 to 1.
        // Example: 3 records and 4 criteria create 12 scores and run 12 pre-score queries.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function meetingService.begin");
            logger.debug("The parameter is meeting:" + meeting);
        }
        try {
            // Reloads by id through getById, so an unknown id fails with OLD_DATA_NOT_FOUNT and
            // any other fields the caller passed are ignored.
            meeting = this.getById(meeting.getId());

            // Only status 0 may begin. Because status 1 is saved at the end, a second call is
            // refused instead of creating a second set of scores.
            if (!meeting.getStatus().equals("0")) {
                throw ExamException.getException(ExamExCode.MEETING_IS_STARTED);
            }

            // 创建所有的 score
            ScoreCriterion scoreCriterionSearch = new ScoreCriterion();
            scoreCriterionSearch.setMeetingId(meeting.getOldMeetingId());
            Collection<ScoreCriterion> scoreCriterions = scoreCriterionRepository
                    .findAll(Example.of(scoreCriterionSearch));

            ReportRecord reportRecordSearch = new ReportRecord();
            reportRecordSearch.setMeetingId(meeting.getOldMeetingId());
            Collection<ReportRecord> reportRecords = reportRecordRepository
                    .findAll(Example.of(reportRecordSearch));

            for (ReportRecord reportRecord : reportRecords) {
                // totalScore restarts at zero for each record and collects the saved score of each
                // criterion.
                BigDecimal totalScore = new BigDecimal(0);
                for (ScoreCriterion scoreCriterion : scoreCriterions) {
                    Score score = new Score();
                    score.initBaseProperties();
                    score.setExpertId(reportRecord.getExpertId());
                    score.setMeetingId(meeting.getOldMeetingId());
                    score.setReportRecordId(reportRecord.getId());
                    score.setScoreCriterionId(scoreCriterion.getId());
                    score.setCreatePassportId(SecurityThread.getCurrentPassportId());
                    score.setCreateTimestamp(EsBasicUtils.currentTimeMillis());

                    PreScore preScoreSearch = new PreScore();
                    preScoreSearch.setScoreCriterionId(scoreCriterion.getId());
                    preScoreSearch.setMeetingId(meeting.getOldMeetingId());
                    // Each score starts at zero before the rules run, so a criterion with no
                    // pre-score rows scores zero.
                    score.setScore(new BigDecimal(0));
                    Collection<PreScore> preScores = preScoreRepository.findAll(Example.of(preScoreSearch));
                    for (PreScore preScore : preScores) {
                        // A rule whose target field and target value are both DEFAULT_VALUE, in
                        // any letter case, replaces whatever has been added so far and ends the
                        // loop. Any other rule adds its score when the named report record field,
                        // as a string, exactly equals its target value. Example: rules type = A
                        // worth 5 and a default worth 3 give 3 for a record of type A in either
                        // order; two matching non-default rules worth 5 and 2 give 7.
                        if (preScore.getTargetField().equalsIgnoreCase("DEFAULT_VALUE")
                                && preScore.getTargetVal().equalsIgnoreCase("DEFAULT_VALUE")) {
                            score.setScore(preScore.getScore());
                            break;
                        } else {
                            String fieldVal = EsBeanUtils
                                    .getFieldValueByFieldName(preScore.getTargetField(), reportRecord).toString();
                            if (fieldVal.equals(preScore.getTargetVal())) {
                                score.setScore(score.getScore().add(preScore.getScore()));
                            }
                        }
                    }
                    // The score is saved first, and the saved value is what gets added to the
                    // record's total.
                    score = scoreRepository.save(score);
                    totalScore = totalScore.add(score.getScore());
                }
                // Each record is saved with its new total right after its scores, one save per
                // record.
                reportRecord.setTotalScore(totalScore);
                reportRecordRepository.save(reportRecord);
            }

            // 开启考试
            meeting.setStatus("1");
            return meetingRepository.save(meeting);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }
    }
}
