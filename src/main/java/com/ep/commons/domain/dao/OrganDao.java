/*
 * Repository for Organ entities that adds a duplicate-name check used before an organ is saved.
 * The check looks for another live organ with the same name under the same parent.
 */
package com.ep.commons.domain.dao;

import com.ep.commons.domain.model.Organ;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class OrganDao extends BaseDao<Organ, String> {

    public boolean exist(Organ organ) {
        DetachedCriteria dc = DetachedCriteria.forClass(Organ.class);
        dc.add(Restrictions.ne("id", organ.getId()));
        dc.add(Restrictions.eq("name", organ.getName()));
        // A null parentId compares against top-level organs, so names need only be unique among
        // siblings.
        dc.add(organ.getParentId() == null ? Restrictions.isNull("parent") : Restrictions.eq("parent.id", organ.getParentId()));
        dc.add(Restrictions.ge("status", 0));
        List<Organ> list = this.findByCriteria(dc);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
}
