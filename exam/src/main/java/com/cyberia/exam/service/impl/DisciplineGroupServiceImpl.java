/*
 * Provides create, update, delete and lookup of DisciplineGroup records on top of
 * IDisciplineGroupRepository, inside Spring-managed transactions. Creates reject, or set aside,
 * names that are already stored, and they stamp the current passport id and time before the write.
 * Updates and deletes first load the stored row by id, then either fail or report the items whose
 * id is missing. Queries build a Spring Data Example from the object passed in. Each method logs
 * its input at debug level and rethrows ExamException unchanged; modify, remove and their batch
 * forms turn optimistic-lock failures into DATA_VERSION_ERROR, and any other exception is wrapped
 * in an ExamException.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.DisciplineGroup;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IDisciplineGroupRepository;
import com.cyberia.exam.service.IDisciplineGroupService;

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
 * By default each method runs in a read-only transaction that joins any running one, and each
 * write method below switches readOnly off. rollbackFor = Exception.class makes checked exceptions
 * roll back as well, so a failure anywhere in a batch undoes that batch's writes.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class DisciplineGroupServiceImpl implements IDisciplineGroupService {

	public static final Logger logger = LoggerFactory.getLogger(DisciplineGroupServiceImpl.class);

	/**
	 * Injected by Spring into the field; every read and write in this class goes through this one
	 * repository.
	 */
	@Autowired
	private IDisciplineGroupRepository disciplineGroupRepository;
	
	@Override
	@Transactional(readOnly = false)
	public DisciplineGroup save(DisciplineGroup disciplineGroup) throws ExamException {
		
		// The guard means the entity is only turned into a string for the log when debug output is
		// on.
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function disciplineGroupService.save");
			logger.debug("The parameter is disciplineGroup:" + disciplineGroup);
		}
		
		try {
			
			// Only the name is set on the probe, so the existence check targets the name rather
			// than the incoming object's other fields.
			DisciplineGroup search = new DisciplineGroup();
			search.setName(disciplineGroup.getName());
			
			Example<DisciplineGroup> example = Example.of(search);
			
			// If a stored group already has this name, the create stops with DATA_IS_EXISTS before
			// anything is written, and the first catch below rethrows it unchanged.
			if(disciplineGroupRepository.exists(example)){
					throw ExamException.getException(ExamExCode.DATA_IS_EXISTS, new Object[] {
							"dataDisciplineGroup" });
			}

			// Create auditing comes from the current thread's security context and the current
			// time in milliseconds, and it replaces whatever the caller put in these fields.
			disciplineGroup.setCreatePassportId(SecurityThread.getCurrentPassportId());
			disciplineGroup.setCreateTimestamp(CommonUtils.currentMillis());
			disciplineGroup.initBaseProperties();

			
			return disciplineGroupRepository.save(disciplineGroup);
			
		} catch (ExamException e) {
			
			// Business errors keep their code: they are logged with the stack trace and rethrown
			// as they are. This catch has to stay ahead of the generic one, or those codes would
			// be wrapped.
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			
			throw e;
		} catch (Exception e) {
			
			// Any other failure is logged by its message only, then rethrown as an ExamException
			// built from the original exception and its message, so callers see a single exception
			// type.
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage());
			}
			
			throw ExamException.getException(e, e.getMessage());
		}
	}

	/**
	 * Saves the items whose names are neither stored nor held by an earlier item and returns only
	 * those. Matches go into exists, which the caller must supply as a mutable collection. If add
	 * throws, that error is wrapped like any other.
	 */
	@Override
	@Transactional(readOnly = false)
	public Collection<DisciplineGroup> batchSave(Collection<DisciplineGroup> disciplineGroups,
			Collection<DisciplineGroup> exists) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.batchSave");
			logger.debug("The parameter is disciplineGroups:" + disciplineGroups);
			logger.debug("The parameter is exists:" + exists);
		}
		
		// Holds the new groups in input order. Nothing is written until the loop ends, and then
		// they all go to saveAll in one call.
		List<DisciplineGroup> saves = new ArrayList<>();
		
		try {
			for (DisciplineGroup disciplineGroup : disciplineGroups) {
				
				DisciplineGroup search = new DisciplineGroup();
				search.setName(disciplineGroup.getName());
				Example<DisciplineGroup> example = Example.of(search);

				// Optional.or runs the repository query only when CommonUtils.findMatch finds
				// nothing among the groups already queued, and it is the found entity, not the
				// caller's item, that goes into exists. If the name matches several stored rows,
				// findOne throws and the generic catch wraps the error. Example: with input [X, Y]
				// where only Y's name is stored, X is queued, the stored Y goes to exists, and the
				// result holds X alone.
				Optional<DisciplineGroup> exist = CommonUtils.findMatch(saves, search).or(() -> disciplineGroupRepository.findOne(example));
				
				if (exist.isPresent()) {

					exists.add(exist.get());
					continue;
				}
				
				// The stamps are set here, after the skip check, so only groups that will be saved
				// get audit fields; skipped items are left untouched.
				disciplineGroup.setCreatePassportId(SecurityThread.getCurrentPassportId());
				disciplineGroup.setCreateTimestamp(CommonUtils.currentMillis());
				disciplineGroup.initBaseProperties();

				saves.add(disciplineGroup);

			}
			
			// If the input is empty or every name is taken, saveAll receives an empty list and the
			// method returns an empty result.
			return disciplineGroupRepository.saveAll(saves);
			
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
	public DisciplineGroup modify(DisciplineGroup disciplineGroup) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.modify");
			logger.debug("The parameter is disciplineGroup:" + disciplineGroup);
		}
		
		try {
			// A null id makes findById throw IllegalArgumentException, which reaches the caller as
			// a wrapped ExamException rather than OLD_DATA_NOT_FOUNT.
			Optional<DisciplineGroup> old = disciplineGroupRepository.findById(disciplineGroup.getId());
			
			if (!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
						"dataDisciplineGroup" });
			}
			
			// The caller's instance is the one that gets saved. The modify stamps are set after
			// copyNullProperties, so that call cannot overwrite them.
			CommonUtils.copyNullProperties(old.get(), disciplineGroup);
			
			disciplineGroup.setModifyPassportId(SecurityThread.getCurrentPassportId());
			disciplineGroup.setModifyTimestamp(CommonUtils.currentMillis());

			return disciplineGroupRepository.save(disciplineGroup);
			
		} catch (ExamException e) {
			
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			
			throw e;
		} catch (ObjectOptimisticLockingFailureException e) {
	
			// A version clash reported by the persistence layer is replaced by the
			// DATA_VERSION_ERROR code.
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
	public Collection<DisciplineGroup> batchModify(Collection<DisciplineGroup> disciplineGroups,
			Collection<DisciplineGroup> unExists) throws ExamException {
	
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.batchModify");
			logger.debug("The parameter is disciplineGroups:" + disciplineGroups);
			logger.debug("The parameter is unExists:" + unExists);
		}
		
		// Unlike the single modify, an id with no stored row is not an error here. Such items go
		// into the caller's unExists collection, and the found ones are saved together at the end.
		List<DisciplineGroup> modifies = new LinkedList<>();
		
		try {
			for (DisciplineGroup disciplineGroup : disciplineGroups) {
				Optional<DisciplineGroup> old = disciplineGroupRepository.findById(disciplineGroup.getId());
				
				if (!old.isPresent()) {
					unExists.add(disciplineGroup);
					continue;
				}
				
				CommonUtils.copyNullProperties(old.get(), disciplineGroup);
				
				disciplineGroup.setModifyPassportId(SecurityThread.getCurrentPassportId());
				disciplineGroup.setModifyTimestamp(CommonUtils.currentMillis());

				modifies.add(disciplineGroup);
			}
			
			// Returns only the updated groups; a missing id does not stop the others from being
			// saved.
			return disciplineGroupRepository.saveAll(modifies);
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
	public void remove(DisciplineGroup disciplineGroup) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.remove");
			logger.debug("The parameter is disciplineGroup:" + disciplineGroup);
		}
 
		try {
			Optional<DisciplineGroup> old = disciplineGroupRepository.findById(disciplineGroup.getId());
			
			if (!old.isPresent()) {
				throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
						"dataDisciplineGroup" });
			}
			
	
			// The entity loaded by id is deleted, not the caller's object, so the argument only
			// needs a valid id.
			disciplineGroupRepository.delete(old.get());
			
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
	public Collection<DisciplineGroup> batchRemove(Collection<DisciplineGroup> disciplineGroups) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.batchRemove");
			logger.debug("The parameter is disciplineGroups:" + disciplineGroups);
		}
		
		// Here unExists is a fresh list that the method builds and returns, whereas batchModify
		// fills a collection supplied by the caller.
		List<DisciplineGroup> deletes = new LinkedList<>();
		List<DisciplineGroup> unExists = new LinkedList<>();
		
		try {
			for (DisciplineGroup disciplineGroup : disciplineGroups) {
				Optional<DisciplineGroup> old = disciplineGroupRepository.findById(disciplineGroup.getId());
				
				if (!old.isPresent()) {
					unExists.add(disciplineGroup);
					continue;
				}
				
				deletes.add(old.get());
			}
			
			// Deletion happens once, after all lookups. With an empty input, deleteAll gets an
			// empty list and an empty list is returned.
			disciplineGroupRepository.deleteAll(deletes);
			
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
	public Collection<DisciplineGroup> search(DisciplineGroup disciplineGroup, Sort sort) throws ExamException {

		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.search");
			logger.debug("The parameter is disciplineGroup:" + disciplineGroup);
		}
		
		try {
			// Spring Data's default ExampleMatcher ignores null properties, so only the fields set
			// on the probe filter the result; a probe whose properties are all null matches every
			// row.
			Example<DisciplineGroup> example = Example.of(disciplineGroup);
			return disciplineGroupRepository.findAll(example, sort);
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
	public DisciplineGroup getById(String id) throws ExamException {
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DataDisciplineGroupService.getById");
			logger.debug("The parameter is id:" + id);
		}

		try {
			
			Optional<DisciplineGroup> disciplineGroupOptional = disciplineGroupRepository.findById(id);
			
			// A missing id fails with OLD_DATA_NOT_FOUNT instead of returning null.
			if (!disciplineGroupOptional.isPresent()) {
				
				throw ExamException.getException(
						ExamExCode.OLD_DATA_NOT_FOUNT, new Object[] {
								"disciplineGroup" });
			}
			
			return disciplineGroupOptional.get();
			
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
	public Page<DisciplineGroup> pageableSearch(DisciplineGroup disciplineGroup, Pageable pageable) throws ExamException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Currently executing function DisciplineGroupService.pageableSearch");
			logger.debug("The parameter is disciplineGroup:" + disciplineGroup);
			logger.debug("The parameter is pageable:" + pageable);
		}
		
		try {
			// Same probe rules as search. The Pageable supplies page number, size and sort, and
			// the returned Page also reports the total count of matches.
			Example<DisciplineGroup> example = Example.of(disciplineGroup);
			return disciplineGroupRepository.findAll(example, pageable);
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
