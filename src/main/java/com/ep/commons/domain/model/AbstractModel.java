/*
 * Mapped base for entities whose string id is a random UUID set at construction, so it can be read
 * before saving.
 */
package com.ep.commons.domain.model;

import java.util.UUID;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 抽象 Entity/model, 新建时即生成 id
 */
@MappedSuperclass
public abstract class AbstractModel {

    /** 主键 */
    @Id
    private String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
