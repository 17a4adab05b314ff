/*
 * Saves a new attachment through the service and expects a read by its id to find it; the id
 * exists before saving because AbstractModel assigns it at construction.
 */
package com.ep.commons.domain.service;

import static org.junit.Assert.assertNotNull;

import com.ep.commons.domain.model.Attachment;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AttachmentServiceTest {

    @Test
    public void saveThenGet() {
        AttachmentService attachmentService = new ClassPathXmlApplicationContext("applicationContext.xml")
                .getBean(AttachmentService.class);
        Attachment attachment = new Attachment();
        attachmentService.save(attachment);
        assertNotNull(attachmentService.get(attachment.getId()));
    }
}
