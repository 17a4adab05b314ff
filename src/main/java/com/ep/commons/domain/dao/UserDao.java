/*
 * Repository for User entities with String ids; all behaviour comes from BaseDao.
 */
package com.ep.commons.domain.dao;

import com.ep.commons.domain.model.User;

import org.springframework.stereotype.Repository;

@Repository
public class UserDao extends BaseDao<User, String> {
}
