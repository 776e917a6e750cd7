/*
 * Spring service that creates, updates, deletes, queries and copies PreScore rows through the
 * pre-score repository, using query-by-example both for duplicate checks and for searches. The
 * class-level transaction is read-only, and each write method overrides it with readOnly = false.
 * Every method follows the same error pattern: an ExamException is logged with its stack trace and
 * rethrown unchanged, and any other exception is logged by message only and wrapped in a new
 * ExamException. The modify and remove paths also map optimistic-lock failures to
 * DATA_VERSION_ERROR. copy builds new rows and sends each one through save, so copied rows get the
 * same duplicate check and creation stamping as single inserts.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.entity.PreScore;
import com.cyberia.exam.entity.ScoreCriterion;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IMeetingRepository;
import com.cyberia.exam.repository.IPreScoreRepository;
import com.cyberia.exam.repository.IScoreCriterionRepository;
import com.cyberia.exam.service.IPreScoreService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import net.exquisoft.quick.webapp.boot.core.utils.EsBeanUtils;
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

/**
 * Propagation.REQUIRED joins a caller's transaction if there is one. Setting rollbackFor to
 * Exception means checked exceptions also roll back, not only runtime ones.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class PreScoreServiceImpl implements IPreScoreService {

	public static final Logger logger = LoggerFactory.getLogger(PreScoreServiceImpl.class);

	@Autowired
	private IPreScoreRepository preScoreRepository;

	/**
	 * Only copy uses this, to resolve the source and target meetings.
	 */
	@Autowired
	private IMeetingRepository meetingRepository;

	/**
	 * Only copy uses this, to map each source criterion to a target criterion with the same name.
	 */
	@Autowired
	private IScoreCriterionRepository scoreCriterionRepository;

	@Override
	@Transactional(readOnly = false)
	public PreScore save(PreScore preScore) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function preScoreService.save");
			logger.debug("The parameter is preScore:" + preScore);
		}

		try {

			// The probe copies only the five business fields, so the id and audit fields of the
			// input never affect the match. Example.of ignores null properties by default, so a
			// probe with a null score matches rows of that meeting, criterion, field and value
			// with any score.
			PreScore search = new PreScore();
			search.setMeetingId(preScore.getMeetingId());
			search.setScoreCriterionId(preScore.getScoreCriterionId());
			search.setTargetField(preScore.getTargetField());
			search.setTargetVal(preScore.getTargetVal());
			search.setScore(preScore.getScore());

			Example<PreScore> example=Example.of(search);

			if(preScoreRepository.exists(example)) {
				throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[]{"dataPreScore"});
			}

			// The id is cleared and creation audit data is set only after the duplicate check has
			// passed.
			preScore.setId(null);
			preScore.setCreatePassportId(SecurityThread.getCurrentPassportId());
			preScore.setCreateTimestamp(CommonUtils.currentMillis());
			preScore.initBaseProperties();

			return preScoreRepository.save(preScore);

		} catch (ExamException e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			throw e;
		} catch (Exception e) {
			// Failures that are not ExamException are logged without a stack trace, and the
			// original exception is passed into the wrapping ExamException.
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage());
			}
			throw ExamException.getException(e, e.getMessage());
		}
	}

	@Override
	@Transactional(readOnly = false)
	public Collection<PreScore> batchSave(Collection<PreScore> preScores,Collection<PreScore> exists) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.batchSave");
			logger.debug("The parameter is preScores:" + preScores);
			logger.debug("The parameter is exists:" + exists);
		}

		List<PreScore> saves=new ArrayList<>();

		try {
			for(PreScore preScore : preScores){
				PreScore search = new PreScore();
				search.setMeetingId(preScore.getMeetingId());
				search.setScoreCriterionId(preScore.getScoreCriterionId());
				search.setTargetField(preScore.getTargetField());
				search.setTargetVal(preScore.getTargetVal());
				search.setScore(preScore.getScore());

				Example<PreScore> example=Example.of(search);
				// CommonUtils.findMatch is asked first about the rows already queued in this call.
				// Because Optional.or is lazy, the repository is queried only when that lookup
				// comes back empty. findOne throws if more than one stored row matches the probe,
				// and that exception is wrapped below.
				Optional<PreScore> exist= CommonUtils.findMatch(saves, search).or(() -> preScoreRepository.findOne(example));
				if(exist.isPresent()) {
					// The matched row goes into exists, not the input that matched it.
					exists.add(exist.get());
				}else {
					// As in save, the id is cleared so that a caller-supplied id never overwrites a row.
					preScore.setId(null);
					preScore.setCreatePassportId(SecurityThread.getCurrentPassportId());
					preScore.setCreateTimestamp(CommonUtils.currentMillis());
					preScore.initBaseProperties();
					saves.add(preScore);
				}
			}
			// All inserts are written in one saveAll call after the loop. If every input matched,
			// an empty list is saved and an empty result is returned.
			return preScoreRepository.saveAll(saves);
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

	@Override
	@Transactional(readOnly = false)
	public PreScore modify(PreScore preScore) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.modify");
			logger.debug("The parameter is preScore:" + preScore);
		}

		try {

			Optional<PreScore> old=preScoreRepository.findById(preScore.getId());
			if(!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataPreScore"});
			}

			// The stored row and the input are passed to CommonUtils.copyNullProperties before the
			// audit fields are set. The input object is what gets saved afterwards.
			CommonUtils.copyNullProperties(old.get(), preScore);

			preScore.setModifyPassportId(SecurityThread.getCurrentPassportId());
			preScore.setModifyTimestamp(CommonUtils.currentMillis());

			return preScoreRepository.save(preScore);
		} catch (ExamException e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			throw e;
		} catch (ObjectOptimisticLockingFailureException e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage());
			}
			// A version conflict is reported as DATA_VERSION_ERROR and the original exception is
			// not attached.
			throw ExamException.getException(ExamExCode.DATA_VERSION_ERROR);
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage());
			}
			throw ExamException.getException(e, e.getMessage());
		}
	}

	@Override
	@Transactional(readOnly = false)
	public Collection<PreScore> batchModify(Collection<PreScore> preScores,Collection<PreScore> unExists) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.batchModify");
			logger.debug("The parameter is preScores:" + preScores);
			logger.debug("The parameter is unExists:" + unExists);
		}

		List<PreScore> modifies=new LinkedList<>();

		try {

			for(PreScore preScore : preScores){
				Optional<PreScore> old=preScoreRepository.findById(preScore.getId());
				if(!old.isPresent()) {
					unExists.add(preScore);
					continue;
				}
				CommonUtils.copyNullProperties(old.get(), preScore);

				preScore.setModifyPassportId(SecurityThread.getCurrentPassportId());
				preScore.setModifyTimestamp(CommonUtils.currentMillis());
				modifies.add(preScore);
			}
			return preScoreRepository.saveAll(modifies);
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

	@Override
	@Transactional(readOnly = false)
	public void remove(PreScore preScore) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.remove");
			logger.debug("The parameter is preScore:" + preScore);
		}

		try {

			Optional<PreScore> old=preScoreRepository.findById(preScore.getId());
			if(!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"dataPreScore"});
			}

			preScoreRepository.delete(old.get());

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

	@Override
	@Transactional(readOnly = false)
	public Collection<PreScore> batchRemove(Collection<PreScore> preScores) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.batchRemove");
			logger.debug("The parameter is preScores:" + preScores);
		}

		List<PreScore> deletes=new LinkedList<>();
		List<PreScore> unExists=new LinkedList<>();

		try {

			for(PreScore preScore : preScores){
				Optional<PreScore> old=preScoreRepository.findById(preScore.getId());
				if(!old.isPresent()) {
					unExists.add(preScore);
					continue;
				}
				deletes.add(old.get());
			}
			preScoreRepository.deleteAll(deletes);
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

	@Override
	public Collection<PreScore> search(PreScore preScore, Sort sort) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.search");
			logger.debug("The parameter is preScore:" + preScore);
		}

		try {
			Example<PreScore> example=Example.of(preScore);
			return preScoreRepository.findAll(example, sort);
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

	@Override
	public PreScore getById(String id) throws ExamException {
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DataPreScoreService.getById");
			logger.debug("The parameter is id:" + id);
		}

		try {
			Optional<PreScore> preScoreOptional= preScoreRepository.findById(id);
			if(!preScoreOptional.isPresent()) {
				// The message argument here is "preScore", while the write methods use
				// "dataPreScore".
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[]{"preScore"});
			}
			return preScoreOptional.get();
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

	@Override
	public Page<PreScore> pageableSearch(PreScore preScore, Pageable pageable) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.pageableSearch");
			logger.debug("The parameter is preScore:" + preScore);
			logger.debug("The parameter is pageable:" + pageable);
		}

		try {
			Example<PreScore> example=Example.of(preScore);
			return preScoreRepository.findAll(example, pageable);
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

	@Override
	@Transactional(readOnly = false)
	public Collection<PreScore> copy(String sourceId, String targetId) throws ExamException {
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function PreScoreService.copy");
			logger.debug("The parameter is sourceId:" + sourceId);
			logger.debug("The parameter is targetId:" + targetId);
		}

		try {
			// Both meetings are looked up by id, but the pre-scores and criteria are then keyed by
			// each meeting's getOldMeetingId value.
			Optional<Meeting> sourceOptional =meetingRepository.findById(sourceId);
			if(!sourceOptional.isPresent()) {
				throw ExamException.getException(ExamExCode.SOURCE_MEETING_IS_NOT_FOUND);
			}
			Meeting source=sourceOptional.get();
			Optional<Meeting> targetOptional =meetingRepository.findById(targetId);
			if(!targetOptional.isPresent()) {
				throw ExamException.getException(ExamExCode.TARGET_MEETING_IS_NOT_FOUND);
			}
			Meeting target=targetOptional.get();

			PreScore preScoreSearch = new PreScore();
			//原始数据中的meetingId
			preScoreSearch.setMeetingId(source.getOldMeetingId());
			Collection<PreScore> preScores = preScoreRepository.findAll(Example.of(preScoreSearch));

			if(preScores.isEmpty()) {
				// An empty source is an error rather than an empty result.
				throw ExamException.getException(ExamExCode.COPY_PRESCORE_SOURCE_HAVE_NOT_PRE);
			}

			Collection<PreScore> targetPreScores = new ArrayList<>();

			for(PreScore preScore : preScores){
				Optional<ScoreCriterion> scoreCriterionOptional = scoreCriterionRepository.findById(preScore.getScoreCriterionId());
				// There is no presence check on this get, so a dangling criterion id throws
				// NoSuchElementException, which the generic handler wraps.
				ScoreCriterion sourceScoreCriterion = scoreCriterionOptional.get();
				//这里只比较了原始数据的筛选条件名称
				ScoreCriterion targetCriterionSearch = new ScoreCriterion();
				//原始数据中的meetingId
				targetCriterionSearch.setMeetingId(target.getOldMeetingId());
				targetCriterionSearch.setName(sourceScoreCriterion.getName());

				// findOne throws if two criteria under the target meeting share the name, and that
				// aborts the copy.
				Optional<ScoreCriterion> targetScoreCriterionOptional = scoreCriterionRepository.findOne(Example.of(targetCriterionSearch));

				//判断为空的情况，有可能筛选条件在复制过来的地方没有定义
				if(!targetScoreCriterionOptional.isPresent()) {
					continue;
				}

				ScoreCriterion targetScoreCriterion = targetScoreCriterionOptional.get();

				PreScore targetPreScore = new PreScore();
				// After the bean copy, only the meeting id and criterion id are replaced. The
				// copied id is then cleared inside save.
				EsBeanUtils.copySource2Target(preScore, targetPreScore);

				targetPreScore.setMeetingId(target.getOldMeetingId());
				targetPreScore.setScoreCriterionId(targetScoreCriterion.getId());

				// This is a self-call, so save's own @Transactional is not applied separately and
				// it runs in copy's transaction. If an identical row already exists in the target,
				// save throws DATA_IS_EXISTS, the whole copy rolls back, and no rows from this
				// call are kept.
				targetPreScores.add(save(targetPreScore));
			}
			return targetPreScores;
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
