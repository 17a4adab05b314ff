/*
 * Organization (department) entity with a name, its pinyin initials, a status that defaults to 1
 * and a many-to-one parent stored in parent_id. The transient parentId lets callers name the
 * parent by id alone, as the tests do before saving.
 */
package com.ep.commons.domain.model;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 机构(部门) / Entity/model
 */
@Entity
@Table(name = "commons_organs")
public class Organ extends AbstractModel {

    /** 机构名 */
    private String name;

    /** 机构名拼音首字母 */
    private String spell;

    /** 状态, -1 已删除 */
    private Integer status = 1;

    /** 上层机构 */
    @ManyToOne
    @JoinColumn(name = "parent_id")
    private Organ parent;

    /** 上层机构 id, 不持久化, 未设置时取自 parent */
    @Transient
    private String parentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Organ getParent() {
        return parent;
    }

    public void setParent(Organ parent) {
        this.parent = parent;
    }

    public String getParentId() {
        // A set parentId wins; otherwise it is filled from parent once and kept, so a later
        // setParent leaves it unchanged while it is non-null.
        if (parentId != null)
            return parentId;
        if (parent != null)
            parentId = parent.getId();
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
