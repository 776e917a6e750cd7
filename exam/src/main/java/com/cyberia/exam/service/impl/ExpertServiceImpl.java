/*
 * Manages Expert records through IExpertRepository under Spring transactions: single and batch
 * create, update and delete, lookup by id, and example-based search with sort or paging. Creates
 * check the name against stored experts and stamp the current passport id and time. Updates and
 * deletes load the stored row by id first. Batch writes wait until after the loop to make one
 * saveAll or deleteAll call, and they report skipped items through a collection instead of
 * failing. Errors are logged and surface as ExamException, and optimistic-lock failures on update
 * and delete are given DATA_VERSION_ERROR.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IExpertRepository;
import com.cyberia.exam.service.IExpertService;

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

/**
 * The class-wide default is a read-only transaction that joins any running one. Write methods
 * switch readOnly off, and rollbackFor = Exception.class rolls back on checked exceptions as well.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class ExpertServiceImpl implements IExpertService {

	public static final Logger logger = LoggerFactory.getLogger(ExpertServiceImpl.class);

	/**
	 * The only data access point for this class, injected into the field by Spring.
	 */
	@Autowired
	private IExpertRepository expertRepository;
	
	@Override
	@Transactional(readOnly = false)
	public Expert save(Expert expert) throws ExamException {
		
		// The guard keeps the expert from being turned into a string when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function expertService.save");
			logger.debug("The parameter is expert:" + expert);
		}
		
		try {
			
			// The probe holds just the name taken from the incoming expert, so the duplicate check
			// compares names only.
			Expert search = new Expert();
			search.setName(expert.getName());
			
			Example<Expert> example = Example.of(search);
			
			// A name that is already stored aborts the create before any audit field is stamped or
			// anything is saved.
			if(expertRepository.exists(example)){
					throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[] {
							"dataExpert" });
			}

			// Audit values come from the current thread's security context and the clock,
			// replacing any values the caller supplied.
			expert.setCreatePassportId(SecurityThread.getCurrentPassportId());
			expert.setCreateTimestamp(CommonUtils.currentMillis());
			expert.initBaseProperties();

			
			return expertRepository.save(expert);
			
		} catch (ExamException e) {
			
			// ExamException passes through with its code intact. Keep this catch before the
			// Exception one, or business codes would be wrapped.
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			
			throw e;
		} catch (Exception e) {
			
			// This log line records only the message, without the stack trace; the error is then
			// rethrown as an ExamException built from the original and its message.
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage());
			}
			
			throw ExamException.getException(e, e.getMessage());
		}
	}

	/**
	 * Saves experts whose names are new and returns them. Stored matches, and names an earlier
	 * expert of the batch holds, are added to the caller's exists collection, which must accept add.
	 */
	@Override
	@Transactional(readOnly = false)
	public Collection<Expert> batchSave(Collection<Expert> experts,
			Collection<Expert> exists) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.batchSave");
			logger.debug("The parameter is experts:" + experts);
			logger.debug("The parameter is exists:" + exists);
		}
		
		// Experts queued for insert; for each later item, this list is searched before the
		// database.
		List<Expert> saves = new ArrayList<>();
		
		try {
			for (Expert expert : experts) {
				
				Expert search = new Expert();
				search.setName(expert.getName());
				Example<Expert> example = Example.of(search);

				// The supplier given to or runs only when the queued list yields no match, which
				// saves a query. findOne throws if the name matches several stored experts, and
				// the catch below wraps that error. Example: with input [P, Q] and Q's name
				// stored, P is queued, the stored Q goes to exists, and only P is saved and
				// returned.
				Optional<Expert> exist = CommonUtils.findMatch(saves, search).or(() -> expertRepository.findOne(example));
				
				if (exist.isPresent()) {

					exists.add(exist.get());
					continue;
				}
				
				// Audit fields are set only on experts that are about to be queued for saving.
				expert.setCreatePassportId(SecurityThread.getCurrentPassportId());
				expert.setCreateTimestamp(CommonUtils.currentMillis());
				expert.initBaseProperties();

				saves.add(expert);

			}
			
			return expertRepository.saveAll(saves);
			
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
	public Expert modify(Expert expert) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.modify");
			logger.debug("The parameter is expert:" + expert);
		}
		
		try {
			// findById rejects a null id with IllegalArgumentException, which ends up as a generic
			// wrapped ExamException rather than OLD_DATA_NOT_FOUNT.
			Optional<Expert> old = expertRepository.findById(expert.getId());
			
			if (!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
						"dataExpert" });
			}
			
			// The incoming expert is the instance that gets saved, and the modify stamps come
			// after copyNullProperties so that call cannot replace them.
			CommonUtils.copyNullProperties(old.get(), expert);
			
			expert.setModifyPassportId(SecurityThread.getCurrentPassportId());
			expert.setModifyTimestamp(CommonUtils.currentMillis());

			return expertRepository.save(expert);
			
		} catch (ExamException e) {
			
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			
			throw e;
		} catch (ObjectOptimisticLockingFailureException e) {
	
			// A concurrent change caught by the version check becomes DATA_VERSION_ERROR.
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
	public Collection<Expert> batchModify(Collection<Expert> experts,
			Collection<Expert> unExists) throws ExamException {
	
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.batchModify");
			logger.debug("The parameter is experts:" + experts);
			logger.debug("The parameter is unExists:" + unExists);
		}
		
		// Missing ids are reported through unExists instead of failing the batch, and all experts
		// that were found are saved by a single saveAll.
		List<Expert> modifies = new LinkedList<>();
		
		try {
			for (Expert expert : experts) {
				Optional<Expert> old = expertRepository.findById(expert.getId());
				
				if (!old.isPresent()) {
					unExists.add(expert);
					continue;
				}
				
				CommonUtils.copyNullProperties(old.get(), expert);
				
				expert.setModifyPassportId(SecurityThread.getCurrentPassportId());
				expert.setModifyTimestamp(CommonUtils.currentMillis());

				modifies.add(expert);
			}
			
			return expertRepository.saveAll(modifies);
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
	public void remove(Expert expert) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.remove");
			logger.debug("The parameter is expert:" + expert);
		}
 
		try {
			Optional<Expert> old = expertRepository.findById(expert.getId());
			
			if (!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
						"dataExpert" });
			}
			
	
			// Deletes the entity loaded by id, so only the argument's id matters.
			expertRepository.delete(old.get());
			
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
	public Collection<Expert> batchRemove(Collection<Expert> experts) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.batchRemove");
			logger.debug("The parameter is experts:" + experts);
		}
		
		// Both lists are local. The method deletes the found experts in one call and returns the
		// ones it could not find, so an empty input yields an empty result.
		List<Expert> deletes = new LinkedList<>();
		List<Expert> unExists = new LinkedList<>();
		
		try {
			for (Expert expert : experts) {
				Optional<Expert> old = expertRepository.findById(expert.getId());
				
				if (!old.isPresent()) {
					unExists.add(expert);
					continue;
				}
				
				deletes.add(old.get());
			}
			
			expertRepository.deleteAll(deletes);
			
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
	public Collection<Expert> search(Expert expert, Sort sort) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.search");
			logger.debug("The parameter is expert:" + expert);
		}
		
		try {
			// The default matcher ignores the probe's null properties, so an expert whose
			// properties are all null returns every row, in the given sort.
			Example<Expert> example = Example.of(expert);
			return expertRepository.findAll(example, sort);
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
	public Expert getById(String id) throws ExamException {
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DataExpertService.getById");
			logger.debug("The parameter is id:" + id);
		}

		try {
			
			Optional<Expert> expertOptional = expertRepository.findById(id);
			
			// A missing id fails with OLD_DATA_NOT_FOUNT instead of returning null.
			if (!expertOptional.isPresent()) {
				
				throw ExamException.getException(
						ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
								"expert" });
			}
			
			return expertOptional.get();
			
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
	public Page<Expert> pageableSearch(Expert expert, Pageable pageable) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function ExpertService.pageableSearch");
			logger.debug("The parameter is expert:" + expert);
			logger.debug("The parameter is pageable:" + pageable);
		}
		
		try {
			// Paged form of search; the returned Page also carries the total number of matching
			// experts.
			Example<Expert> example = Example.of(expert);
			return expertRepository.findAll(example, pageable);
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
