/*
 * Creates, updates, deletes and looks up Score records through IScoreRepository. Calls run in
 * Spring transactions that are read-only by default and writable on the mutating methods, and any
 * Exception rolls them back. Inserts first look for a score with the same meetingId and
 * scoreCriterionId: save rejects such a duplicate with DATA_IS_EXISTS, while batchSave sets
 * duplicates aside in a caller collection. Updates and deletes load the stored row by id first.
 * Exceptions are logged; ExamException is rethrown as is, optimistic-locking conflicts become
 * DATA_VERSION_ERROR, and anything else is wrapped by ExamException.getException.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.Score;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IScoreRepository;
import com.cyberia.exam.service.IScoreService;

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
 * 成绩对象类Service实现类
 *
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class ScoreServiceImpl implements IScoreService {

    /**
     * Guarding each log call with isDebugEnabled or isErrorEnabled keeps the concatenated messages
     * from being built when that level is off.
     */
    public static final Logger logger = LoggerFactory.getLogger(ScoreServiceImpl.class);

    /**
     * Injected Spring Data repository. It must support query by example, because exists, findOne
     * and findAll are all called with an Example.
     */
    @Autowired
    private IScoreRepository scoreRepository;

    /**
     * Inserts one score after checking for a stored score with the same meetingId and
     * scoreCriterionId. Example: with (m1, c1) stored, saving (m1, c1) throws DATA_IS_EXISTS,
     * while (m1, c2) is saved with its create time set. ExamException is caught first so that this
     * rejection reaches the caller unwrapped.
     */
    @Override
    @Transactional(readOnly = false)
    public Score save(final Score score) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function scoreService.save");
            logger.debug("The parameter is score:" + score);
        }
        try {
            // 校验
            Score search = new Score();
            // The probe copies only these two keys from the argument, so the argument's other
            // values do not affect the match. If one key is null, the default matcher of
            // Example.of ignores it, and the check then matches on the other key alone.
            search.setMeetingId(score.getMeetingId());
            search.setScoreCriterionId(score.getScoreCriterionId());
            Example<Score> example = Example.of(search);
            if (scoreRepository.exists(example)) {
                throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[]{"dataScore"});
            }

            // The score is stamped only after the duplicate check passes, so a rejected argument
            // is left unchanged.
            score.setCreateTimestamp(CommonUtils.currentMillis());
            score.initBaseProperties();
            return scoreRepository.save(score);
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
     * Saves the scores whose key pair is free. For each skipped score it adds the matching entity,
     * which is the earlier batch item or the stored row rather than the skipped argument, to the
     * caller's exists collection. That collection must therefore be modifiable. Only the saved
     * entities are returned. Example: with (m1, c1) stored, a batch of (m1, c1) and (m2, c1) puts
     * the stored row in exists and saves only (m2, c1).
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Score> batchSave(final Collection<Score> scores, final Collection<Score> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.batchSave");
            logger.debug("The parameter is scores:" + scores);
            logger.debug("The parameter is exists:" + exists);
        }
        List<Score> saves = new ArrayList<>();
        try {
            // Duplicates are checked against stored rows and earlier items, so of two items in one
            // call with the same pair only the first is saved.
            for (Score score : scores) {
                // 校验
                Score search = new Score();
                search.setMeetingId(score.getMeetingId());
                search.setScoreCriterionId(score.getScoreCriterionId());
                Example<Score> example = Example.of(search);
                // Scores in saves are not written until saveAll, so a repository query alone could
                // not see them. Optional.or runs findOne only when no earlier batch item matched,
                // so in-batch duplicates cost no query. findOne expects at most one stored match
                // for the pair.
                Optional<Score> exist = CommonUtils.findMatch(saves, search).or(() -> scoreRepository.findOne(example));
                if (exist.isPresent()) {
                    exists.add(exist.get());
                    continue;
                }
                // Each accepted score gets its own currentMillis reading, so scores in one batch
                // can carry different create times.
                score.setCreateTimestamp(CommonUtils.currentMillis());
                score.initBaseProperties();
                saves.add(score);
            }
            // All accepted scores go to the store in one saveAll. An empty batch, or one made up
            // entirely of duplicates, calls it with an empty list.
            return scoreRepository.saveAll(saves);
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
     * Updates one score by id. A missing stored row raises OLD_DATA_NOT_FOUNT with the argument
     * dataScore. Otherwise the stored row and the argument pass through
     * CommonUtils.copyNullProperties, the modify time is stamped, and the argument is saved.
     * Unlike save, no meetingId and scoreCriterionId lookup is made, so a changed key pair is not
     * compared with other rows.
     */
    @Override
    @Transactional(readOnly = false)
    public Score modify(final Score score) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.modify");
            logger.debug("The parameter is score:" + score);
        }
        try {
            Optional<Score> old = scoreRepository.findById(score.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataScore"});
            }
            CommonUtils.copyNullProperties(old.get(), score);
            score.setModifyTimestamp(CommonUtils.currentMillis());
            return scoreRepository.save(score);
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
     * Updates each score whose id is stored. Scores without a stored row go into the caller's
     * unExists collection instead of failing the call. Example: ids x and y with only y stored
     * adds x to unExists and returns just the saved y.
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Score> batchModify(final Collection<Score> scores, final Collection<Score> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.batchModify");
            logger.debug("The parameter is scores:" + scores);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<Score> modifies = new LinkedList<>();
        try {
            for (Score score : scores) {
                Optional<Score> old = scoreRepository.findById(score.getId());
                if (!old.isPresent()) {
                    unExists.add(score);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), score);
                score.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(score);
            }
            return scoreRepository.saveAll(modifies);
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
     * Deletes the row loaded by the argument's id, not the argument object, so only its id
     * matters. A missing row raises OLD_DATA_NOT_FOUNT with the argument dataScore.
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(final Score score) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.remove");
            logger.debug("The parameter is score:" + score);
        }
        try {
            Optional<Score> old = scoreRepository.findById(score.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataScore"});
            }
            scoreRepository.delete(old.get());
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
     * Looks up every id before a single deleteAll of the stored rows found. It returns a new list
     * of the arguments whose ids were not stored, not the deleted entities. Example: ids x and y
     * with only x stored deletes x and returns the argument for y.
     */
    @Override
    @Transactional(readOnly = false)
    public Collection<Score> batchRemove(final Collection<Score> scores) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.batchRemove");
            logger.debug("The parameter is scores:" + scores);
        }
        List<Score> deletes = new LinkedList<>();
        List<Score> unExists = new LinkedList<>();
        try {
            for (Score score : scores) {
                Optional<Score> old = scoreRepository.findById(score.getId());
                if (!old.isPresent()) {
                    unExists.add(score);
                    continue;
                }
                deletes.add(old.get());
            }
            scoreRepository.deleteAll(deletes);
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
     * Returns all rows matching the probe, ordered by sort. Under the default matcher, the probe's
     * null fields are ignored and its non-null fields must be equal.
     */
    @Override
    public Collection<Score> search(final Score score, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.search");
            logger.debug("The parameter is score:" + score);
        }
        try {
            Example<Score> example = Example.of(score);
            return scoreRepository.findAll(example, sort);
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
     * Loads one score by id. When none is stored it raises OLD_DATA_NOT_FOUNT with the argument
     * score instead of returning null.
     */
    @Override
    public Score getById(final String id) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataScoreService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            Optional<Score> scoreOptional = scoreRepository.findById(id);
            if (!scoreOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"score"});
            }
            return scoreOptional.get();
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
     * Uses the same example matching as search but returns only the page chosen by pageable. The
     * Page also reports the total number of matches.
     */
    @Override
    public Page<Score> pageableSearch(final Score score, Pageable pageable) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function ScoreService.pageableSearch");
            logger.debug("The parameter is score:" + score);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            Example<Score> example = Example.of(score);
            return scoreRepository.findAll(example, pageable);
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
