/*
 * Repository for UserOrgan links with String ids; all behaviour comes from BaseDao.
 */
package com.ep.commons.domain.dao;

import com.ep.commons.domain.model.UserOrgan;

import org.springframework.stereotype.Repository;

@Repository
public class UserOrganDao extends BaseDao<UserOrgan, String> {
}
