/*
 * Creates, updates, deletes and looks up ScoreCriterion records through IScoreCriterionRepository.
 * Each call runs in a Spring transaction that is read-only by default and writable on the mutating
 * methods, and any Exception rolls it back. Inserts stamp the create time and updates stamp the
 * modify time with CommonUtils.currentMillis. Updates and deletes first load the stored row by id,
 * then either fail or set the item aside when none exists. Errors are logged; ExamException is
 * rethrown as is, optimistic-locking conflicts on update and delete become DATA_VERSION_ERROR, and
 * any other exception is wrapped by ExamException.getException.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.ScoreCriterion;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IScoreCriterionRepository;
import com.cyberia.exam.service.IScoreCriterionService;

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
 * 成绩认定评分标准对象类Service实现类
 *
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class ScoreCriterionServiceImpl implements IScoreCriterionService {

    /**
     * Every method checks isDebugEnabled or isErrorEnabled before building its message, so the
     * string concatenation is skipped when that level is off.
     */
    public static final Logger logger = LoggerFactory.getLogger(ScoreCriterionServiceImpl.class);

    /**
     * Injected Spring Data repository. Besides findById, save, saveAll, delete and deleteAll, it
     * must support query by example, because search and pageableSearch pass an Example to findAll.
     */
    @Autowired
    private IScoreCriterionRepository scoreCriterionRepository;

    /**
     * Inserts one criterion without any existence or duplicate lookup. It stamps the create time,
     * calls initBaseProperties and returns the entity that save hands back. The ExamException
     * catch comes before the generic one so those errors pass through unwrapped. Any other failure
     * is logged by message only and wrapped, and the class-level rollbackFor undoes the insert.
     */
    @Override
    @Transactional(readOnly = false)
    public ScoreCriterion save(final ScoreCriterion scoreCriterion) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function scoreCriterionService.save");
            logger.debug("The parameter is scoreCriterion:" + scoreCriterion);
        }
        try {
            scoreCriterion.setCreateTimestamp(CommonUtils.currentMillis());
            scoreCriterion.initBaseProperties();
            return scoreCriterionRepository.save(scoreCriterion);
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
     * Saves every item in scoreCriterions without looking up stored rows or duplicates. Each item
     * gets its own currentMillis reading before initBaseProperties. The method returns what
     * saveAll gives back, so an empty input yields saveAll over an empty list.
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ScoreCriterion> batchSave(final Collection<ScoreCriterion> scoreCriterions, final Collection<ScoreCriterion> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.batchSave");
            logger.debug("The parameter is scoreCriterions:" + scoreCriterions);
            logger.debug("The parameter is exists:" + exists);
        }
        // Items are gathered and written in one saveAll, so a failure on any of them aborts the
        // whole batch within this transaction.
        List<ScoreCriterion> saves = new ArrayList<>();
        try {
            for (ScoreCriterion scoreCriterion : scoreCriterions) {
                scoreCriterion.setCreateTimestamp(CommonUtils.currentMillis());
                scoreCriterion.initBaseProperties();
                saves.add(scoreCriterion);
            }
            return scoreCriterionRepository.saveAll(saves);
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
     * Updates one criterion by id. A missing stored row raises OLD_DATA_NOT_FOUNT with the
     * argument dataScoreCriterion. Otherwise the stored row and the incoming entity go through
     * CommonUtils.copyNullProperties, the modify time is stamped, and the incoming entity, not the
     * loaded one, is saved. A null id makes the Spring Data findById throw, and the generic catch
     * wraps that.
     */
    @Override
    @Transactional(readOnly = false)
    public ScoreCriterion modify(final ScoreCriterion scoreCriterion) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.modify");
            logger.debug("The parameter is scoreCriterion:" + scoreCriterion);
        }
        try {
            Optional<ScoreCriterion> old = scoreCriterionRepository.findById(scoreCriterion.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataScoreCriterion"});
            }
            CommonUtils.copyNullProperties(old.get(), scoreCriterion);
            scoreCriterion.setModifyTimestamp(CommonUtils.currentMillis());
            return scoreCriterionRepository.save(scoreCriterion);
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
     * Updates each item whose id has a stored row. Items without one are appended to the caller's
     * unExists collection instead of failing the call, so that collection must be modifiable. Only
     * the saved items are returned. Example: ids a and b with only a stored leaves b in unExists
     * and returns the saved a.
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ScoreCriterion> batchModify(final Collection<ScoreCriterion> scoreCriterions, final Collection<ScoreCriterion> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.batchModify");
            logger.debug("The parameter is scoreCriterions:" + scoreCriterions);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<ScoreCriterion> modifies = new LinkedList<>();
        try {
            for (ScoreCriterion scoreCriterion : scoreCriterions) {
                Optional<ScoreCriterion> old = scoreCriterionRepository.findById(scoreCriterion.getId());
                if (!old.isPresent()) {
                    unExists.add(scoreCriterion);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), scoreCriterion);
                scoreCriterion.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(scoreCriterion);
            }
            return scoreCriterionRepository.saveAll(modifies);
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
     * Deletes the stored row loaded for the argument's id rather than the argument itself, so
     * fields other than the id play no part. A missing row raises OLD_DATA_NOT_FOUNT.
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(final ScoreCriterion scoreCriterion) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.remove");
            logger.debug("The parameter is scoreCriterion:" + scoreCriterion);
        }
        try {
            Optional<ScoreCriterion> old = scoreCriterionRepository.findById(scoreCriterion.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataScoreCriterion"});
            }
            scoreCriterionRepository.delete(old.get());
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
     * Deletes the stored rows for all given ids and returns the items that were not found, not the
     * deleted ones. This list is built here, whereas batchModify fills a collection supplied by
     * the caller. All lookups finish before the single deleteAll, so a missing id does not stop
     * the others. Example: ids a and b with only b stored deletes b and returns a list holding the
     * argument for a.
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<ScoreCriterion> batchRemove(final Collection<ScoreCriterion> scoreCriterions) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.batchRemove");
            logger.debug("The parameter is scoreCriterions:" + scoreCriterions);
        }
        List<ScoreCriterion> deletes = new LinkedList<>();
        List<ScoreCriterion> unExists = new LinkedList<>();
        try {
            for (ScoreCriterion scoreCriterion : scoreCriterions) {
                Optional<ScoreCriterion> old = scoreCriterionRepository.findById(scoreCriterion.getId());
                if (!old.isPresent()) {
                    unExists.add(scoreCriterion);
                    continue;
                }
                deletes.add(old.get());
            }
            scoreCriterionRepository.deleteAll(deletes);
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
     * Returns all rows matching the probe, ordered by sort. With the default matcher of
     * Example.of, null fields of the probe are ignored and non-null fields must match exactly. A
     * probe with no non-null fields therefore returns every row.
     */
    @Override
    public Collection<ScoreCriterion> search(final ScoreCriterion scoreCriterion, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.search");
            logger.debug("The parameter is scoreCriterion:" + scoreCriterion);
        }
        try {
            Example<ScoreCriterion> example = Example.of(scoreCriterion);
            return scoreCriterionRepository.findAll(example, sort);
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
     * Loads one criterion by id. When none is stored it raises OLD_DATA_NOT_FOUNT with the
     * argument scoreCriterion rather than returning null.
     */
    @Override
    public ScoreCriterion getById(final String id) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataScoreCriterionService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            Optional<ScoreCriterion> scoreCriterionOptional = scoreCriterionRepository.findById(id);
            if (!scoreCriterionOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"scoreCriterion"});
            }
            return scoreCriterionOptional.get();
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
     * Uses the same probe matching as search but returns only the page selected by pageable. The
     * returned Page also carries the total match count.
     */
    @Override
    public Page<ScoreCriterion> pageableSearch(final ScoreCriterion scoreCriterion, Pageable pageable) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreCriterionService.pageableSearch");
            logger.debug("The parameter is scoreCriterion:" + scoreCriterion);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            Example<ScoreCriterion> example = Example.of(scoreCriterion);
            return scoreCriterionRepository.findAll(example, pageable);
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
