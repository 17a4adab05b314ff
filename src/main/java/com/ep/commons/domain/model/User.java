/*
 * User entity holding an account, a password, a name with its pinyin initials, a kind code in
 * column kind_code, a gender and a status that defaults to 1 on construction. The tests expect the
 * stored password to be the SHA-1 hex of the plain password after register.
 */
package com.ep.commons.domain.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户 / Entity/model
 */
@Entity
@Table(name = "commons_users")
public class User extends AbstractModel {

    /** 性别 */
    public enum Gender {
        /**
         * The only constant, and the one the tests expect register to assign.
         */
        secrecy
    }

    /** 账号 */
    private String account;

    /** 密码 (sha1) */
    private String password;

    /** 姓名 */
    private String name;

    /** 姓名拼音首字母 */
    private String spell;

    /** 类型, "20" 为会员 */
    @Column(name = "kind_code")
    private String kindCode;

    /** 性别 */
    private Gender gender;

    /** 状态, 0 冻结, -1 已删除 */
    private Integer status = 1;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    /**
     * The tests expect "10" after register, and expect kind "20" to make login refuse.
     */
    public String getKindCode() {
        return kindCode;
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
