/*
 * Spring service that creates, updates, deletes and queries FinalScore rows through
 * IFinalScoreRepository, stamping each write with the current passport id from SecurityThread and
 * a millisecond timestamp. The class-level transaction is read-only and joins any caller
 * transaction; each write method reopens it as writable, and rollbackFor = Exception.class makes
 * any thrown exception, checked or not, roll the work back. Each method logs its arguments at
 * debug level, rethrows an ExamException unchanged and wraps anything else with
 * ExamException.getException; the modify and remove methods also turn an optimistic-lock conflict
 * into DATA_VERSION_ERROR. The batch methods skip missing or duplicate items and report them
 * through a collection instead of failing the whole batch.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.FinalScore;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IFinalScoreRepository;
import com.cyberia.exam.service.IFinalScoreService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import net.exquisoft.quick.webapp.boot.security.utils.SecurityThread;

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

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class FinalScoreServiceImpl implements IFinalScoreService {
    /**
     * The isDebugEnabled and isErrorEnabled guards around this logger avoid building the
     * concatenated messages, and so calling toString on the entities, when that level is off.
     */
    public final static Logger logger = LoggerFactory.getLogger(FinalScoreServiceImpl.class);

    /**
     * Field-injected; every read and write in this class goes through this one repository.
     */
    @Autowired
    private IFinalScoreRepository finalScoreRepository;

    /**
     * Rejects a new score whose meeting id and old report record id pair is already stored;
     * otherwise it fills the creation fields and inserts the score, returning the entity the
     * repository hands back.
     */
    @Override
    @Transactional(readOnly = false)
    public FinalScore save(FinalScore finalScore) throws ExamException{
        //打印出传入参数，入参为空会抛出异常
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function finalScoreService.save");
            logger.debug("The parameter is finalScore:" + finalScore);
        }

        try {
             //使用两个字段查询表中是否已经存在
            FinalScore search = new FinalScore();
            search.setMeetingId(finalScore.getMeetingId());
            search.setOldReportRecordId(finalScore.getOldReportRecordId());
            // With the default matcher only non-null probe properties become conditions, so
            // meeting M1 with record R7 matches rows having both, while a null meeting id leaves
            // the record id as the only filter.
            Example<FinalScore> example = Example.of(search);
            // The check runs before any field is set on the incoming object, so a duplicate leaves
            // the caller's object unchanged.
            if (finalScoreRepository.exists(example)) {
                // Thrown inside the try, so the first catch below logs it with its stack and
                // rethrows it as is, and DATA_IS_EXISTS reaches the caller.
                throw ExamException.getException(ExamExCode.DATA_IS_EXISTS,"dataFinalScore");
            }
            finalScore.setCreatePassportId(SecurityThread.getCurrentPassportId());
            finalScore.setCreateTimestamp(CommonUtils.currentMillis());
            finalScore.initBaseProperties();
            return finalScoreRepository.save(finalScore);
        }catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Collection<FinalScore> batchSave(Collection<FinalScore> finalScores, Collection<FinalScore> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.batchSave");
            logger.debug("The parameter is finalScores:" + finalScores);
            logger.debug("The parameter is exists:" + exists);
        }
        List<FinalScore> saves = new ArrayList<>();
        try {
            for (FinalScore finalScore : finalScores) {
                //使用两个字段查询表中是否已经存在
                FinalScore search = new FinalScore();
                search.setMeetingId(finalScore.getMeetingId());
                search.setOldReportRecordId(finalScore.getOldReportRecordId());
                Example<FinalScore> example = Example.of(search);
                // Entries already queued in this batch are checked first with
                // CommonUtils.findMatch, because they are not in the table until saveAll runs;
                // only when that yields empty does Optional.or query the repository. findOne
                // throws if more than one stored row matches, and the generic catch wraps that.
                // Example: inputs A and C with C already stored, so A is queued, the stored row
                // for C goes into exists, and saveAll inserts one score.
                Optional<FinalScore> exist = CommonUtils.findMatch(saves, search).or(() -> finalScoreRepository.findOne(example));
                if(exist.isPresent()){
                    exists.add(exist.get());
                    continue;
                }
                // Passport id and time are read per item, so scores in one batch can carry
                // different millisecond timestamps.
                finalScore.setCreatePassportId(SecurityThread.getCurrentPassportId());
                finalScore.setCreateTimestamp(CommonUtils.currentMillis());
                finalScore.initBaseProperties();
                saves.add(finalScore);
            }
            // A single saveAll writes every queued score; an empty batch, or one made only of
            // duplicates, inserts nothing and returns an empty list.
            return finalScoreRepository.saveAll(saves);
        }catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public FinalScore modify(FinalScore finalScore) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.modify");
            logger.debug("The parameter is finalScore:" + finalScore);
        }
        try {
            Optional<FinalScore> old = finalScoreRepository.findById(finalScore.getId());
            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT,"dataFinalScore");
            }
            CommonUtils.copyNullProperties(old.get(), finalScore);
            finalScore.setModifyPassportId(SecurityThread.getCurrentPassportId());
            finalScore.setModifyTimestamp(CommonUtils.currentMillis());
            return finalScoreRepository.save(finalScore);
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
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Collection<FinalScore> batchModify(Collection<FinalScore> finalScores, Collection<FinalScore> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.batchModify");
            logger.debug("The parameter is finalScores:" + finalScores);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<FinalScore> modifies = new LinkedList<>();
        try {
            for (FinalScore finalScore : finalScores) {
                Optional<FinalScore> old = finalScoreRepository.findById(finalScore.getId());
                if (!old.isPresent()) {
                    unExists.add(finalScore);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), finalScore);
                finalScore.setModifyPassportId(SecurityThread.getCurrentPassportId());
                finalScore.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(finalScore);
            }
            return finalScoreRepository.saveAll(modifies);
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
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void remove(FinalScore finalScore) throws ExamException{
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.remove");
            logger.debug("The parameter is finalScore:" + finalScore);
        }
        try {
            Optional<FinalScore> old = finalScoreRepository.findById(finalScore.getId());
            if(!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataFinalScore");
            }
            finalScoreRepository.delete(old.get());
        }catch (ExamException e) {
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
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Collection<FinalScore> batchRemove(Collection<FinalScore> finalScores) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.batchRemove");
            logger.debug("The parameter is finalScores:" + finalScores);
        }
        List<FinalScore> deletes = new LinkedList<>();
        List<FinalScore> unExists = new LinkedList<>();
        try {
            for (FinalScore finalScore : finalScores) {
                Optional<FinalScore> old = finalScoreRepository.findById(finalScore.getId());
                if (!old.isPresent()) {
                    unExists.add(finalScore);
                } else {
                    deletes.add(old.get());
                }
            }
            // deleteAll runs once after the loop, so a failure while looking up any id deletes
            // nothing.
            finalScoreRepository.deleteAll(deletes);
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
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    public Collection<FinalScore> search(FinalScore finalScore, Sort sort) throws ExamException{
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.search");
            logger.debug("The parameter is finalScore:" + finalScore);
        }
        try {
            Example<FinalScore> example = Example.of(finalScore);
            return finalScoreRepository.findAll(example,sort);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    public FinalScore getById(String id) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataFinalScoreService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            Optional<FinalScore> finalScoreOptional = finalScoreRepository.findById(id);
            if (!finalScoreOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT,"finalScore");
            }
            return finalScoreOptional.get();
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e,e.getMessage());
        }
    }

    @Override
    public Page<FinalScore> pageableSearch(FinalScore finalScore, Pageable pageable) throws ExamException{
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function FinalScoreService.pageableSearch");
            logger.debug("The parameter is finalScore:" + finalScore);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            Example<FinalScore> example = Example.of(finalScore);
            return finalScoreRepository.findAll(example,pageable);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e,e.getMessage());
        }
    }
}
