package com.ep.commons.domain.model;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 附件 / Entity/model
 */
@Entity
@Table(name = "commons_attachments")
public class Attachment extends AbstractModel {
}
