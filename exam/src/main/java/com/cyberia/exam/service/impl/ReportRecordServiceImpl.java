/*
 * Stores, updates, removes and queries ReportRecord rows through the injected repository inside
 * Spring transactions, and reports problems as ExamException. Records are kept distinct by
 * acceptCode: save refuses a code that is already stored, and batchSave sets aside codes found
 * either in storage or earlier in the same batch. Updates and deletions look each record up by id
 * first; single calls throw when it is missing, while batch calls collect the missing ones and
 * carry on. Reads keep the class-wide read-only transaction, writes switch to a writable one, and
 * every method follows the same log, rethrow and wrap pattern.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.ReportRecord;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IReportRecordRepository;
import com.cyberia.exam.service.IReportRecordService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The type Report record service.
 */
@Service
@Transactional( propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class ReportRecordServiceImpl implements IReportRecordService {

    /**
     * The Logger.
     */
    public static final Logger logger = LoggerFactory.getLogger(ReportRecordServiceImpl.class);

    /**
     * The Report record repository.
     */
    @Autowired
    private IReportRecordRepository reportRecordRepository;

    /**
     * Save report record.
     *
     * @param reportRecord the report record
     * @return the report record
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public ReportRecord save(ReportRecord reportRecord) throws ExamException {
        // The debug text, including the record's toString, is built only when debug logging is
        // enabled.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function reportRecordService.save");
            logger.debug("The parameter is reportRecord:" + reportRecord);
        }
        try {
            // The probe is given only acceptCode here, so the existence check tests that code; if
            // the code is null, Spring Data's default matcher leaves that field out of the match.
            ReportRecord search = new ReportRecord();
            search.setAcceptCode(reportRecord.getAcceptCode());
            Example<ReportRecord> example = Example.of(search);
            // An acceptCode that is already present aborts with DATA_IS_EXISTS before the creation
            // time is set or anything is saved.
            if(this.reportRecordRepository.exists(example)) {
                throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[]{ "dataReportRecord"});
            }
            reportRecord.setCreateTimestamp(CommonUtils.currentMillis());
            reportRecord.initBaseProperties();
            // Callers receive the instance the repository returns from save.
            return this.reportRecordRepository.save(reportRecord);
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
     * Batch Save report records.
     *
     * @param reportRecords the report records
     * @param exists        the exists
     * @return the report records
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportRecord> batchSave(Collection<ReportRecord> reportRecords, Collection<ReportRecord> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.batchSave");
            logger.debug("The parameter is reportRecords:" + reportRecords);
            logger.debug("The parameter is exists:" + exists);
        }
        // Records accepted in this call; each later input is checked against this list before the
        // repository is asked, and only this list goes to saveAll.
        List<ReportRecord> saves = new ArrayList<>();
        try {
            for(ReportRecord reportRecord : reportRecords) {
                ReportRecord search = new ReportRecord();
                search.setAcceptCode(reportRecord.getAcceptCode());
                Example<ReportRecord> example = Example.of(search);
                // The repository lookup runs lazily through Optional.or, only when findMatch finds
                // nothing in saves. Example: acceptCodes a, b, a with only b stored: a is queried
                // and accepted, b is queried and found, and the second a matches in saves without
                // a query, leaving one record in saves and two in exists.
                Optional<ReportRecord> exist = CommonUtils.findMatch(saves, search).or(() -> this.reportRecordRepository.findOne(example));
                if(exist.isPresent()) {
                    // What goes into exists is the value found by findMatch or findOne, not the
                    // input that was turned away; the collection belongs to the caller and keeps
                    // these additions even if saveAll later throws.
                    exists.add(exist.get());
                    continue;
                }
                reportRecord.setCreateTimestamp(CommonUtils.currentMillis());
                reportRecord.initBaseProperties();
                // Stored records and earlier inputs are consulted, so an input repeating an
                // unstored acceptCode goes into exists with the first one.
                saves.add(reportRecord);
            }
            // One saveAll writes every accepted record; if none were accepted, an empty list is
            // passed.
            return this.reportRecordRepository.saveAll(saves);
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
     * Modify report record.
     *
     * @param reportRecord the report record
     * @return the report record
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public ReportRecord modify(ReportRecord reportRecord) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.modify");
            logger.debug("The parameter is reportRecord:" + reportRecord);
        }
        try {
            // Only an existing id can be modified. An unknown id throws OLD_DATA_NOT_FOUNT, and a
            // null id makes Spring Data's findById throw IllegalArgumentException, which the
            // general catch wraps.
            Optional<ReportRecord> old = this.reportRecordRepository.findById(reportRecord.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{ "dataReportRecord" });
            }
            // The stored record is merged into the argument through
            // CommonUtils.copyNullProperties. The argument is then time-stamped and saved, so its
            // state, not the loaded entity's, is what gets written.
            CommonUtils.copyNullProperties(old.get(), reportRecord);
            reportRecord.setModifyTimestamp(CommonUtils.currentMillis());
            return this.reportRecordRepository.save(reportRecord);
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
     * Batch Modify Report record.
     *
     * @param reportRecords the report records
     * @param unExists      the un exists
     * @return the report records
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportRecord> batchModify(Collection<ReportRecord> reportRecords, Collection<ReportRecord> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.batchModify");
            logger.debug("The parameter is reportRecords:" + reportRecords);
            logger.debug("The parameter is unExists:" + unExists);
        }
        // Holds the found records, already merged and time-stamped, until the one saveAll after
        // the loop.
        List<ReportRecord> modifies = new LinkedList<>();
        try {
            for (ReportRecord reportRecord: reportRecords) {
                Optional<ReportRecord> old = reportRecordRepository.findById(reportRecord.getId());
                if (!old.isPresent()) {
                    // Unknown ids are added to the caller's unExists and skipped, so the remaining
                    // records are still modified.
                    unExists.add(reportRecord);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), reportRecord);
                reportRecord.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(reportRecord);
            }
            // A version conflict anywhere in this single saveAll becomes DATA_VERSION_ERROR for
            // the entire call.
            return this.reportRecordRepository.saveAll(modifies);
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
     * Remove.
     *
     * @param reportRecord the report record
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(ReportRecord reportRecord) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.remove");
            logger.debug("The parameter is reportRecord:" + reportRecord);
        }
        try {
            // The argument is used only for its id; the delete uses the entity that was just
            // loaded.
            Optional<ReportRecord> old = this.reportRecordRepository.findById(reportRecord.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{ "dataReportRecord" });
            }
            this.reportRecordRepository.delete(old.get());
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
     * 批量删除
     *
     * @param reportRecords 数据报告
     * @return report record collection
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportRecord> batchRemove(Collection<ReportRecord> reportRecords) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.batchRemove");
            logger.debug("The parameter is reportRecords:" + reportRecords);
        }
        // Loaded entities are queued so that nothing is deleted until every id has been looked up;
        // an exception during a lookup means no row is deleted in this call.
        List<ReportRecord> deletes = new LinkedList<>();
        // This method creates and returns the list itself, unlike batchModify, where the caller
        // passes the collection in; an empty result means every record was found.
        List<ReportRecord> unExists = new LinkedList<>();
        try {
            for (ReportRecord reportRecord: reportRecords) {
                Optional<ReportRecord> old = reportRecordRepository.findById(reportRecord.getId());
                if (!old.isPresent()) {
                    unExists.add(reportRecord);
                    continue;
                }
                deletes.add(old.get());
            }
            this.reportRecordRepository.deleteAll(deletes);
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
     * Search collection.
     *
     * @param reportRecord the report record
     * @param sort         the sort
     * @return the collection
     * @throws ExamException the exam exception
     */
    @Override
    public Collection<ReportRecord> search(ReportRecord reportRecord, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.search");
            logger.debug("The parameter is reportRecord:" + reportRecord);
        }
        try {
            // The argument is used directly as the probe. Each of its non-null properties becomes
            // an equality filter, and results come back in the given sort order within the class's
            // read-only transaction.
            Example<ReportRecord> example = Example.of(reportRecord);
            return this.reportRecordRepository.findAll(example, sort);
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
     * Get by id report record.
     *
     * @param id the id
     * @return the report record
     * @throws ExamException the exam exception
     */
    @Override
    public ReportRecord getById(String id) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataReportRecordService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            // A present record is returned, and a missing one becomes OLD_DATA_NOT_FOUNT, so this
            // method never returns null.
            Optional<ReportRecord> reportRecordOptional = this.reportRecordRepository.findById(id);
            if (!reportRecordOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"reportRecord"});
            }
            return reportRecordOptional.get();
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
     * Pageable search page.
     *
     * @param reportRecord the report record
     * @param pageable     the pageable
     * @return the page
     * @throws ExamException the exam exception
     */
    @Override
    public Page<ReportRecord> pageableSearch(ReportRecord reportRecord, Pageable pageable) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportRecordService.pageableSearch");
            logger.debug("The parameter is reportRecord:" + reportRecord);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            // Matching works as in search, but only the slice that pageable describes is returned,
            // as a Page that also carries the total number of matches.
            Example<ReportRecord> example = Example.of(reportRecord);
            return this.reportRecordRepository.findAll(example, pageable);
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
