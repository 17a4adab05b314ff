/*
 * Contract for organ management: saving, deleting and fetching organs, and paged lookups of child
 * organs and of an organ's users, each with a count method taking the same arguments.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;

import java.util.List;

public interface IOrganService {

    void saveOrUpdate(Organ organ);

    void delete(String id);

    Organ get(String id);

    List<Organ> list(String parentId, String param, Integer startIdx, Integer rows);

    int listSize(String parentId, String param, Integer startIdx, Integer rows);

    List<User> getUserlist(String id, String param, Integer startIdx, Integer rows);

    int getUserlistSize(String id, String param, Integer startIdx, Integer rows);
}
