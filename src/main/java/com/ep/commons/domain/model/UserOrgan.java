/*
 * Maps one membership of a user in an organ (department) to a row of commons_user_organ, with its
 * creation time and a primary-membership flag. The user and organ references are left out of
 * fastjson output. The transient organId stands in for the organ there and is filled on demand
 * from the organ reference.
 */
package com.ep.commons.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 用户所在的机构(部门) / Entity/model
 */
@Entity
@Table(name = "commons_user_organ")
public class UserOrgan extends AbstractModel {

    /** 用户 */
    @JSONField(serialize = false)
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /** 机构(部门) */
    @JSONField(serialize = false)
    @ManyToOne
    @JoinColumn(name = "organ_id", nullable = false)
    private Organ organ;

    /** 创建时间 */
    @Temporal(value = TemporalType.TIMESTAMP)
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @Column(name = "create_time", nullable = false)
    private Date createTime = new Date();

    /** 是否主要机构(部门) */
    @Column(name = "primary_")
    private Boolean primary;

    /** 机构(部门) id, 不持久化, 未设置时取自 organ */
    @Transient
    private String organId;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Organ getOrgan() {
        return organ;
    }

    public void setOrgan(Organ organ) {
        this.organ = organ;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getPrimary() {
        return primary;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    /**
     * Returns the cached id if set, else copies it from organ and keeps it. Once cached, a later
     * setOrgan does not change it: after reading id "a", switching to an organ with id "b" still
     * returns "a".
     */
    public String getOrganId() {
        if (organId != null)
            return organId;
        if (organ != null)
            organId = organ.getId();
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }
}
