/*
 * Persists, updates, deletes and queries AttachmentConfig records through
 * IAttachmentConfigRepository, one at a time or in batches, inside Spring transactions. Before a
 * create is saved, it gets the passport id from SecurityThread, a time from
 * CommonUtils.currentMillis and a call to initBaseProperties. An update first loads the stored row
 * by id, runs CommonUtils.copyNullProperties with it, then stamps the modifier fields. Every
 * method handles errors the same way: an ExamException is logged with its stack trace and rethrown
 * unchanged, an optimistic-lock failure in the modify and remove methods becomes
 * DATA_VERSION_ERROR, and any other exception is wrapped through ExamException.getException.
 * Queries match a probe entity through a Spring Data Example.
 */
package com.cyberia.exam.service.impl;

import com.cyberia.exam.common.CommonUtils;
import com.cyberia.exam.entity.AttachmentConfig;
import com.cyberia.exam.exception.ExamExCode;
import com.cyberia.exam.exception.ExamException;
import com.cyberia.exam.repository.IAttachmentConfigRepository;
import com.cyberia.exam.service.IAttachmentConfigService;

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
 * The class-level transaction is REQUIRED and read-only, so finders join a caller's transaction or
 * open a read-only one. Each write method switches readOnly off. Because rollbackFor is
 * Exception.class, any exception leaving a method rolls the whole unit back, ExamException
 * included.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, rollbackFor = Exception.class)
public class AttachmentConfigServiceImpl implements IAttachmentConfigService {
    public static final Logger logger = LoggerFactory.getLogger(AttachmentConfigServiceImpl.class);
    /**
     * The repository is injected into the field by Spring, so the service only works when the
     * container creates it, not when it is built with new.
     */
    @Autowired
    private IAttachmentConfigRepository attachmentConfigRepository;


    /**
     * {@inheritDoc}
     */
    @Transactional(readOnly = false)
    @Override
    public AttachmentConfig save(AttachmentConfig attachmentConfig) throws ExamException {
        // The guard keeps the string concatenation, which calls the entity's toString, from
        // running when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function attachmentConfigService.save");
            logger.debug("The parameter is attachmentConfig:" + attachmentConfig);
        }

        try {
            // The audit fields are set on the caller's own object, so the argument is changed even
            // if the save after this fails.
            attachmentConfig.setCreatePassportId(SecurityThread.getCurrentPassportId());
            attachmentConfig.setCreateTimestamp(CommonUtils.currentMillis());
            attachmentConfig.initBaseProperties();
            // Callers should use the returned instance, because Spring Data's save may return an
            // object other than the one passed in.
            return attachmentConfigRepository.save(attachmentConfig);
        } catch (ExamException e) {
            // This catches an ExamException raised inside the try, whether from this method or
            // from the helpers it calls, and rethrows it as is so it is not wrapped a second time.
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            // Only the message is logged on this path, with no stack trace; the exception itself
            // and its message are handed to ExamException.getException.
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
            throw ExamException.getException(e, e.getMessage());
        }

    }

    /**
     * Every element is inserted through one saveAll inside one transaction, so a failure on any
     * element rolls all of them back.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentConfig> batchSave(Collection<AttachmentConfig> attachmentConfigs, Collection<AttachmentConfig> exists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.batchSave");
            logger.debug("The parameter is attachmentConfigs:" + attachmentConfigs);
            logger.debug("The parameter is exists:" + exists);

        }
        List<AttachmentConfig> saves = new ArrayList<>();
        try {
            // Each element calls currentMillis on its own, so timestamps within one batch can
            // differ. An empty input leads to saveAll on an empty list.
            for (AttachmentConfig attachmentConfig : attachmentConfigs) {
                attachmentConfig.setCreatePassportId(SecurityThread.getCurrentPassportId());
                attachmentConfig.setCreateTimestamp(CommonUtils.currentMillis());
                attachmentConfig.initBaseProperties();
                saves.add(attachmentConfig);
            }

            return attachmentConfigRepository.saveAll(saves);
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
    public AttachmentConfig modify(AttachmentConfig attachmentConfig) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.modify");
            logger.debug("The parameter is attachmentConfig:" + attachmentConfig);
        }
        try {
            // Only the argument's id is used for the lookup. A null id makes Spring Data's
            // findById throw IllegalArgumentException, which the last catch wraps.
            Optional<AttachmentConfig> old = attachmentConfigRepository.findById(attachmentConfig.getId());

            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataAttachmentConfig");
            }
            // copyNullProperties receives the stored entity first and the incoming object second;
            // the incoming object, not the loaded one, is what gets saved.
            CommonUtils.copyNullProperties(old.get(), attachmentConfig);
            attachmentConfig.setModifyPassportId(SecurityThread.getCurrentPassportId());
            attachmentConfig.setModifyTimestamp(CommonUtils.currentMillis());
            return attachmentConfigRepository.save(attachmentConfig);

        } catch (ExamException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (ObjectOptimisticLockingFailureException e) {
            // Spring raises this when a versioned row changed after it was read. It is reported as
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
     * Updates the elements that exist and appends the rest to the caller's unExists collection,
     * which must accept add whenever an id is missing; only the updated records are returned.
     * Example: for inputs with ids a, b and c where b has no row, b goes into unExists, saveAll
     * receives a and c, and two records come back.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentConfig> batchModify(Collection<AttachmentConfig> attachmentConfigs, Collection<AttachmentConfig> unExists) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.batchModify");
            logger.debug("The parameter is attachmentConfigs:" + attachmentConfigs);
            logger.debug("The parameter is unExists:" + unExists);
        }
        List<AttachmentConfig> modifies = new LinkedList<>();
        try {
            for (AttachmentConfig attachmentConfig : attachmentConfigs) {
                // There is one findById per element, so a batch of n inputs costs n lookups before
                // the single saveAll.
                Optional<AttachmentConfig> old = attachmentConfigRepository.findById(attachmentConfig.getId());
                if (!old.isPresent()) {
                    unExists.add(attachmentConfig);
                    continue;
                }
                CommonUtils.copyNullProperties(old.get(), attachmentConfig);
                attachmentConfig.setModifyPassportId(SecurityThread.getCurrentPassportId());
                attachmentConfig.setModifyTimestamp(CommonUtils.currentMillis());
                modifies.add(attachmentConfig);
            }
            // If every id was missing, saveAll gets an empty list, nothing is written, and the
            // method still returns normally.
            return attachmentConfigRepository.saveAll(modifies);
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
    public void remove(AttachmentConfig attachmentConfig) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.remove");
            logger.debug("The parameter is attachmentConfig:" + attachmentConfig);
        }
        try {
            // The entity deleted is the one loaded here, not the argument, so only the argument's
            // id matters.
            Optional<AttachmentConfig> old = attachmentConfigRepository.findById(attachmentConfig.getId());

            if (!old.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT, "dataAttachmentConfig");
            }
            attachmentConfigRepository.delete(old.get());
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
     * Deletes each element whose id has a stored row and returns the input objects that had none.
     * Unlike batchModify, the not-found list is built locally and returned rather than filled into
     * a parameter.
     */
    @Transactional(readOnly = false)
    @Override
    public Collection<AttachmentConfig> batchRemove(Collection<AttachmentConfig> attachmentConfigs) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.batchRemove");
            logger.debug("The parameter is attachmentConfigs:" + attachmentConfigs);
        }
        List<AttachmentConfig> deletes = new LinkedList<>();
        List<AttachmentConfig> unExists = new LinkedList<>();
        try {

            for (AttachmentConfig attachmentConfig : attachmentConfigs) {
                // Example: for ids x and y where only x exists, the loaded x goes to deletes, the
                // input y goes to unExists, and the method returns a list holding y.
                Optional<AttachmentConfig> old = attachmentConfigRepository.findById(attachmentConfig.getId());
                if (!old.isPresent()) {
                    unExists.add(attachmentConfig);
                    continue;
                }
                deletes.add(old.get());
            }


            // All lookups finish before any delete, so a missing id never leaves the batch half
            // deleted.
            attachmentConfigRepository.deleteAll(deletes);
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
    public Collection<AttachmentConfig> search(AttachmentConfig attachmentConfig, Sort sort) throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.search");
            logger.debug("The parameter is attachmentConfig:" + attachmentConfig);
        }
        try {
            // Example.of uses the default matcher: each non-null probe property must match
            // exactly, and null ones are ignored. A probe whose properties are all null returns
            // every row in the given sort.
            Example<AttachmentConfig> example = Example.of(attachmentConfig);
            return attachmentConfigRepository.findAll(example, sort);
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
    public AttachmentConfig getById(String id) throws ExamException {

        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function DataAttachmentConfigService.getById");
            logger.debug("The parameter is id:" + id);
        }
        try {
            // A missing row raises OLD_DATA_NOT_FOUNT instead of returning null, so this method
            // never hands back null.
            Optional<AttachmentConfig> attachmentConfigOptional = attachmentConfigRepository.findById(id);
            if (!attachmentConfigOptional.isPresent()) {
                throw ExamException.getException(ExamExCode.OLD_DATA_NOT_FOUNT,"attachmentConfig");
            }
            return attachmentConfigOptional.get();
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
    public Page<AttachmentConfig> pageableSearch(AttachmentConfig attachmentConfig, Pageable pageable)
            throws ExamException {
        if (logger.isDebugEnabled()) {
            logger.debug("Currently executing function AttachmentConfigService.pageableSearch");
            logger.debug("The parameter is attachmentConfig:" + attachmentConfig);
            logger.debug("The parameter is pageable:" + pageable);
        }
        try {
            // Matching works as in search, but the results are cut to the page and sort that
            // pageable carries, and the Page also reports the total count.
            Example<AttachmentConfig> example = Example.of(attachmentConfig);
            return attachmentConfigRepository.findAll(example, pageable);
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
