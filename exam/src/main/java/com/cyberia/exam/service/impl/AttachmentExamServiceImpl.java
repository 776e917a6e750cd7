/*
 * Handles create, update, delete and lookup of AttachmentExam entities over
 * IAttachmentExamRepository, singly and in batches, within Spring-managed transactions. New
 * records get a creator id, a creation time and initBaseProperties before they are saved. Updates
 * and deletes look the row up by id first. The single-item forms fail with OLD_DATA_NOT_FOUNT when
 * it is missing, and the batch forms set missing items aside. Each method wraps its work the same
 * way: an ExamException is logged with its stack trace and rethrown, a version conflict in the
 * update and delete methods becomes DATA_VERSION_ERROR, and other exceptions are wrapped by
 * ExamException.getException. Searches match on a probe entity through Spring Data's Example.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.AttachmentExam;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IAttachmentExamRepository;
import com.cyberia.exam.service.IAttachmentExamService;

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
 * Read-only REQUIRED is the default for every method here, and the write methods each switch
 * readOnly off. Since rollbackFor covers Exception, anything thrown out of a method rolls its
 * transaction back.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class AttachmentExamServiceImpl implements IAttachmentExamService {
    public static final Logger logger = LoggerFactory.getLogger(AttachmentExamServiceImpl.class);
    /**
     * Spring injects this into the field, so the service must come from the container for the
     * repository to be present.
     */
    @Autowired
    private IAttachmentExamRepository attachmentExamRepository;


    /**
     * {@inheritDoc}
     */
    @Transactional(readOnly = false)
    @Override
    public AttachmentExam save(AttachmentExam attachmentExam) throws ExamException {
        // Checking isDebugEnabled first avoids building the messages, and calling toString on the
        // entity, when debug output is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function attachmentExamService.save");
            logger.debug("The parameter is attachmentExam:" + attachmentExam);
        }

        try {
            // The audit values are written into the passed object before saving, so the caller
            // sees them even when the save then throws.
            attachmentExam.setCreatePassportId(SecurityThread.getCurrentPassportId());
            attachmentExam.setCreateTimestamp(CommonUtils.currentMillis());
            attachmentExam.initBaseProperties();
            // Use the returned entity afterwards, because Spring Data may hand back a merged copy
            // instead of the argument.
            return attachmentExamRepository.save(attachmentExam);
        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                // The stack trace is not logged on this path. The exception and its message go to
                // ExamException.getException, whose result is what the caller receives.
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }

    }

    /**
     * All elements are inserted by a single saveAll in a single transaction, so one bad element
     * undoes the whole batch.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentExam> batchSave(Collection<AttachmentExam> attachmentExams, Collection<AttachmentExam> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.batchSave");
            logger.debug("The parameter is attachmentExams:" + attachmentExams);
            logger.debug("The parameter is exists:" + exists);

        }
        List<AttachmentExam> saves = new ArrayList<>();
        try {
            // Each element is stamped with its own currentMillis reading. For an empty input the
            // loop does nothing and saveAll is called with an empty list.
            for (AttachmentExam attachmentExam : attachmentExams) {
                attachmentExam.setCreatePassportId(SecurityThread.getCurrentPassportId());
                attachmentExam.setCreateTimestamp(CommonUtils.currentMillis());
                attachmentExam.initBaseProperties();
                saves.add(attachmentExam);
            }

            return attachmentExamRepository.saveAll(saves);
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
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly = false)
    public AttachmentExam modify(AttachmentExam attachmentExam) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.modify");
            logger.debug("The parameter is attachmentExam:" + attachmentExam);
        }
        try {
            // The lookup uses only getId() of the argument. Spring Data rejects a null id with
            // IllegalArgumentException, which ends up wrapped by the last catch.
            Optional<AttachmentExam> old = attachmentExamRepository.findById(attachmentExam.getId());

            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataAttachment");
            }
            // The copy runs with the loaded entity as first argument and the caller's object as
            // second; afterwards the caller's object, not the loaded one, is saved.
            CommonUtils.copyNullProperties(old.get(), attachmentExam);
            // The modifier fields are set after the copy, so their final values are these whatever
            // copyNullProperties did.
            attachmentExam.setModifyPassportId(SecurityThread.getCurrentPassportId());
            attachmentExam.setModifyTimestamp(CommonUtils.currentMillis());

            return attachmentExamRepository.save(attachmentExam);

        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            // Spring raises this when the row changed after it was read. The conflict becomes
            // DATA_VERSION_ERROR, and the original message is only logged.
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
     * Updates the elements that are found and appends missing ones to the caller-supplied
     * unExists, so that collection needs to accept add; only updated entities are returned.
     * Example: for ids p, q and r with r absent, r is added to unExists, saveAll gets p and q, and
     * the result has two elements.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentExam> batchModify(Collection<AttachmentExam> attachmentExams, Collection<AttachmentExam> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.batchModify");
            logger.debug("The parameter is attachmentExams:" + attachmentExams);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<AttachmentExam> modifies = new LinkedList<>();
        try {
            for (AttachmentExam attachmentExam : attachmentExams) {
                // One query per element comes before the single saveAll, so n inputs mean n
                // lookups.
                Optional<AttachmentExam> old = attachmentExamRepository.findById(attachmentExam.getId());
                if (!old.isPresent()) {
                    unExists.add(attachmentExam);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), attachmentExam);
                attachmentExam.setModifyPassportId(SecurityThread.getCurrentPassportId());
                attachmentExam.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(attachmentExam);
            }
            // When nothing was found, saveAll receives an empty list, nothing is written and no
            // error is raised.
            return attachmentExamRepository.saveAll(modifies);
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
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly = false)
    public void remove(AttachmentExam attachmentExam) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.remove");
            logger.debug("The parameter is attachmentExam:" + attachmentExam);
        }
        try {
            // Only the argument's id is read; the loaded entity is the one deleted.
            Optional<AttachmentExam> old = attachmentExamRepository.findById(attachmentExam.getId());

            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataAttachment");
            }
            attachmentExamRepository.delete(old.get());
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
     * Deletes the elements whose ids exist and returns the input objects whose ids did not. The
     * not-found list is local here, unlike the parameter batchModify fills.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentExam> batchRemove(Collection<AttachmentExam> attachmentExams) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.batchRemove");
            logger.debug("The parameter is attachmentExams:" + attachmentExams);
        }
        List<AttachmentExam> deletes = new LinkedList<>();
        List<AttachmentExam> unExists = new LinkedList<>();
        try {

            for (AttachmentExam attachmentExam : attachmentExams) {
                // Example: for ids m and n where only m is stored, the loaded m is queued for
                // deletion, the input n is collected, and the result is a list holding n.
                Optional<AttachmentExam> old = attachmentExamRepository.findById(attachmentExam.getId());
                if (!old.isPresent()) {
                    unExists.add(attachmentExam);
                    continue;
                }
                deletes.add(old.get());
            }


            // Deletion starts only after every lookup is done, so a missing id cannot stop the
            // batch midway.
            attachmentExamRepository.deleteAll(deletes);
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
     * {@inheritDoc}
     */
    @Override
    public Collection<AttachmentExam> search(AttachmentExam attachmentExam, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.search");
            logger.debug("The parameter is attachmentExam:" + attachmentExam);
        }
        try {
            // With the default matcher, non-null probe properties are compared for equality and
            // null ones are skipped. A probe whose properties are all null returns all rows in the
            // requested sort.
            Example<AttachmentExam> example = Example.of(attachmentExam);
            return attachmentExamRepository.findAll(example, sort);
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
    public AttachmentExam getById(String id) throws ExamException {

        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataAttachmentService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            // A miss throws OLD_DATA_NOT_FOUNT instead of returning null, so a returned value is
            // never null.
            Optional<AttachmentExam> attachmentExamOptional = attachmentExamRepository.findById(id);
            if (!attachmentExamOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT,"attachmentExam");
            }
            return attachmentExamOptional.get();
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
     * {@inheritDoc}
     */
    @Override
    public Page<AttachmentExam> pageableSearch(AttachmentExam attachmentExam, Pageable pageable)
            throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentService.pageableSearch");
            logger.debug("The parameter is attachmentExam:" + attachmentExam);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            // Matching works as in search. pageable supplies the page number, size and sort, and
            // the returned Page also carries the total number of matches.
            Example<AttachmentExam> example = Example.of(attachmentExam);
            return attachmentExamRepository.findAll(example, pageable);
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
