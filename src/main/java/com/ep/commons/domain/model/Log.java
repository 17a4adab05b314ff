package com.ep.commons.domain.model;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 日志 / Entity/model
 */
@Entity
@Table(name = "commons_logs")
public class Log extends AbstractModel {
}
