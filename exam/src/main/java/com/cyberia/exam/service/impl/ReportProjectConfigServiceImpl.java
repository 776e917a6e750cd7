/*
 * Creates, updates, removes and queries ReportProjectConfig rows through the injected repository,
 * and turns every failure into an ExamException. Single and batch saves refuse a name that is
 * already stored; batch saves also refuse a name seen earlier in the same batch. Modifications and
 * removals first load the stored row by id, and they report missing ids either by throwing or by
 * collecting them. The class-level transaction is read-only and each write method reopens it as
 * writable; because rollbackFor covers Exception, an Exception that leaves a write method rolls
 * its work back. Every method logs its input at debug level, rethrows ExamException unchanged and
 * wraps any other exception with its message.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.ReportProjectConfig;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IReportProjectConfigRepository;
import com.cyberia.exam.service.IReportProjectConfigService;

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
 * The type Report project config service.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class ReportProjectConfigServiceImpl implements IReportProjectConfigService {

    /**
     * The Logger.
     */
    public static final Logger logger = LoggerFactory.getLogger(ReportProjectConfigServiceImpl.class);

    /**
     * The Report project config repository.
     */
    @Autowired
    private IReportProjectConfigRepository reportProjectConfigRepository;

    /**
     * Save report project config.
     *
     * @param reportProjectConfig the report project config
     * @return the report project config
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public ReportProjectConfig save(ReportProjectConfig reportProjectConfig) throws ExamException {
        // The guard stops the string concatenation, including the entity's toString, from running
        // when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function reportProjectConfigService.save");
            logger.debug("The parameter is reportProjectConfig:" + reportProjectConfig);
        }
        try {
            // The only field this probe is given is the incoming name, so the existence check is a
            // lookup by name; Spring Data's default example matcher leaves null probe properties
            // out of the match.
            ReportProjectConfig search = new ReportProjectConfig();
            search.setName(reportProjectConfig.getName());
            Example<ReportProjectConfig> example = Example.of(search);
            // A second call with a name that is already stored throws DATA_IS_EXISTS here, before
            // any timestamp is set or anything is written.
            if(this.reportProjectConfigRepository.exists(example)) {
                throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[]{ "dataReportProjectConfig"});
            }
            // The creation time is set only after the duplicate check passes, and
            // initBaseProperties runs before the single repository save, whose returned entity is
            // what the caller gets.
            reportProjectConfig.setCreateTimestamp(CommonUtils.currentMillis());
            reportProjectConfig.initBaseProperties();
            return this.reportProjectConfigRepository.save(reportProjectConfig);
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
     * Batch Save report project configs.
     *
     * @param reportProjectConfigs the report project configs
     * @param exists               the exists
     * @return the report project configs
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportProjectConfig> batchSave(Collection<ReportProjectConfig> reportProjectConfigs, Collection<ReportProjectConfig> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.batchSave");
            logger.debug("The parameter is reportProjectConfigs:" + reportProjectConfigs);
            logger.debug("The parameter is exists:" + exists);
        }
        // Holds the inputs accepted so far in this call; it serves as the duplicate lookup for
        // later inputs and is the list handed to the one saveAll at the end.
        List<ReportProjectConfig> saves = new ArrayList<>();
        try {
            for(ReportProjectConfig reportProjectConfig : reportProjectConfigs) {
                ReportProjectConfig search = new ReportProjectConfig();
                search.setName(reportProjectConfig.getName());
                Example<ReportProjectConfig> example = Example.of(search);
                // Optional.or runs its supplier only when findMatch finds nothing in saves, so the
                // repository is queried only for names not already accepted in this batch.
                // Example: names x, y, x with none stored cause two queries; x and y are saved and
                // the second x is set aside.
                Optional<ReportProjectConfig> exist = CommonUtils.findMatch(saves, search).or(() -> this.reportProjectConfigRepository.findOne(example));
                if(exist.isPresent()) {
                    // exists receives the value found by findMatch or findOne, not the rejected
                    // input object; the caller owns this collection, and entries added here stay
                    // in it even if the later saveAll fails.
                    exists.add(exist.get());
                    continue;
                }
                reportProjectConfig.setCreateTimestamp(CommonUtils.currentMillis());
                reportProjectConfig.initBaseProperties();
                // Names are checked against stored rows and earlier inputs, so of two inputs sharing
                // a name that is not yet stored only the first is saved.
                saves.add(reportProjectConfig);
            }
            // Every accepted input is written in one saveAll; if the input is empty or holds only
            // duplicates, an empty list is passed.
            return this.reportProjectConfigRepository.saveAll(saves);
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
     * Modify report project config.
     *
     * @param reportProjectConfig the report project config
     * @return the report project config
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public ReportProjectConfig modify(ReportProjectConfig reportProjectConfig) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.modify");
            logger.debug("The parameter is reportProjectConfig:" + reportProjectConfig);
        }
        try {
            // The id must point to a stored row, otherwise OLD_DATA_NOT_FOUNT is thrown and
            // nothing is saved; a null id makes Spring Data's findById throw
            // IllegalArgumentException, which the general catch wraps.
            Optional<ReportProjectConfig> old = reportProjectConfigRepository.findById(reportProjectConfig.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{ "dataReportProjectConfig" });
            }
            // The stored row is merged into the incoming object through
            // CommonUtils.copyNullProperties. The incoming object, not the loaded one, then gets
            // the modify time and is saved.
            CommonUtils.copyNullProperties(old.get(), reportProjectConfig);
            reportProjectConfig.setModifyTimestamp(CommonUtils.currentMillis());
            return this.reportProjectConfigRepository.save(reportProjectConfig);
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
     * Batch Modify Report project configs.
     *
     * @param reportProjectConfigs the report project configs
     * @param unExists             the un exists
     * @return the report project configs
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportProjectConfig> batchModify(Collection<ReportProjectConfig> reportProjectConfigs, Collection<ReportProjectConfig> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.batchModify");
            logger.debug("The parameter is reportProjectConfigs:" + reportProjectConfigs);
            logger.debug("The parameter is unExists:" + unExists);
        }
        // Collects only the inputs whose id was found, each already merged and time-stamped, for
        // the single saveAll below.
        List<ReportProjectConfig> modifies = new LinkedList<>();
        try {
            for (ReportProjectConfig reportProjectConfig: reportProjectConfigs) {
                Optional<ReportProjectConfig> old = reportProjectConfigRepository.findById(reportProjectConfig.getId());
                if (!old.isPresent()) {
                    // Missing ids are added to the caller's unExists collection and skipped, so
                    // one unknown id does not stop the rest from being modified.
                    unExists.add(reportProjectConfig);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), reportProjectConfig);
                reportProjectConfig.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(reportProjectConfig);
            }
            // All merged objects are saved together, so a version conflict on any one of them
            // fails the whole call with DATA_VERSION_ERROR.
            return this.reportProjectConfigRepository.saveAll(modifies);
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
     * @param reportProjectConfig the report project config
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(ReportProjectConfig reportProjectConfig) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.remove");
            logger.debug("The parameter is reportProjectConfig:" + reportProjectConfig);
        }
        try {
            // Only the argument's id is used. The row deleted is the freshly loaded one, so the
            // argument's other fields have no effect.
            Optional<ReportProjectConfig> old = reportProjectConfigRepository.findById(reportProjectConfig.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{ "dataReportProjectConfig" });
            }
            this.reportProjectConfigRepository.delete(old.get());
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
     * @param reportProjectConfigs 数据报告项目配置
     * @return report project config collection
     * @throws ExamException the exam exception
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ReportProjectConfig> batchRemove(Collection<ReportProjectConfig> reportProjectConfigs) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.batchRemove");
            logger.debug("The parameter is reportProjectConfigs:" + reportProjectConfigs);
        }
        // The loaded entities are gathered so that deleteAll runs once, after every id has been
        // checked; if a lookup fails partway through, nothing is deleted in this call.
        List<ReportProjectConfig> deletes = new LinkedList<>();
        // Unlike batchModify, this method creates the not-found list itself and returns it instead
        // of taking it from the caller; an empty result means every id was found and passed to
        // deleteAll.
        List<ReportProjectConfig> unExists = new LinkedList<>();
        try {
            for (ReportProjectConfig reportProjectConfig: reportProjectConfigs) {
                Optional<ReportProjectConfig> old = reportProjectConfigRepository.findById(reportProjectConfig.getId());
                if (!old.isPresent()) {
                    unExists.add(reportProjectConfig);
                    continue;
                }
                deletes.add(old.get());
            }
            this.reportProjectConfigRepository.deleteAll(deletes);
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
     * @param reportProjectConfig the report project config
     * @param sort                the sort
     * @return the collection
     * @throws ExamException the exam exception
     */
    @Override
    public Collection<ReportProjectConfig> search(ReportProjectConfig reportProjectConfig, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.search");
            logger.debug("The parameter is reportProjectConfig:" + reportProjectConfig);
        }
        try {
            // The caller's object itself is the probe. Each of its non-null properties becomes an
            // equality condition, and results come back in the given sort order; with no own
            // @Transactional, this method runs in the class-level read-only transaction.
            Example<ReportProjectConfig> example = Example.of(reportProjectConfig);
            return this.reportProjectConfigRepository.findAll(example, sort);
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
     * Get by id report project config.
     *
     * @param id the id
     * @return the report project config
     * @throws ExamException the exam exception
     */
    @Override
    public ReportProjectConfig getById(String id) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataReportProjectConfigService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            // A missing row raises OLD_DATA_NOT_FOUNT instead of returning null, so this method
            // never returns null.
            Optional<ReportProjectConfig> reportProjectConfigOptional = this.reportProjectConfigRepository.findById(id);
            if (!reportProjectConfigOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"reportProjectConfig"});
            }
            return reportProjectConfigOptional.get();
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
     * @param reportProjectConfig the report project config
     * @param pageable            the pageable
     * @return the page
     * @throws ExamException the exam exception
     */
    @Override
    public Page<ReportProjectConfig> pageableSearch(ReportProjectConfig reportProjectConfig, Pageable pageable) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ReportProjectConfigService.pageableSearch");
            logger.debug("The parameter is reportProjectConfig:" + reportProjectConfig);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            // Matching works the same way as in search, but the repository returns only the page
            // that pageable describes, as a Page that also carries the total number of matches.
            Example<ReportProjectConfig> example = Example.of(reportProjectConfig);
            return this.reportProjectConfigRepository.findAll(example, pageable);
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
