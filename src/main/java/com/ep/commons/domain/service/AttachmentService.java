/*
 * Transactional service that loads and saves Attachment entities by passing each call straight to
 * AttachmentDao, inside the class-level transaction.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.dao.AttachmentDao;
import com.ep.commons.domain.model.Attachment;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class AttachmentService {

    @Autowired
    private AttachmentDao attachmentDao;

    public Attachment get(String id) {
        return attachmentDao.get(id);
    }

    public void save(Attachment attachment) {
        attachmentDao.save(attachment);
    }
}
