/*
 * Contract for user management: saving, deleting, login by account and password, password change,
 * account uniqueness and self-registration.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.User;

public interface IUserService {

    void saveOrUpdate(User user);

    void delete(String id);

    User get(String uid);

    User getByAccountPswd(User user);

    void updatePswd(String id, String newpswd);

    boolean exist(String account, String id);

    User register(User user);
}
