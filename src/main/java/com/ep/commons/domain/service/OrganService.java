/*
 * Manages organs (departments): validates and saves them, soft-deletes them with status -1, and
 * runs filtered queries over child organs and organ members. Each list method and its count share
 * one criteria builder. page runs that criteria sorted by spell with an optional offset and limit,
 * while count runs a freshly built copy as a row count. Queries use the session from organDao
 * inside the class-level transaction.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.dao.OrganDao;
import com.ep.commons.domain.dao.UserOrganDao;
import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;
import com.ep.commons.domain.model.UserOrgan;
import com.ep.commons.tool.util.PinYinUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrganService implements IOrganService {

    @Autowired
    private OrganDao organDao;

    @Autowired
    private UserOrganDao userOrganDao;

    @Override
    public void saveOrUpdate(Organ organ) {

        /** 检查该机构名称是否存在 */
        boolean exist = this.organDao.exist(organ);
        if (exist)
            throw new RuntimeException("机构名已经存在");

        /** 获取 机构名 拼音 */
        organ.setSpell(PinYinUtil.getFirstSpell(organ.getName()));

        /** 设置上层机构, 用于设置上下层关系 */
        if (organ.getParentId() != null) {
            // Replaces the parent reference with the loaded organ; when parentId is null the
            // existing parent field is kept as is.
            Organ parent = this.organDao.get(organ.getParentId());
            if (parent == null)
                throw new RuntimeException("上层机构不存在");
            organ.setParent(parent);
        }

        /** 判断持久化机构是新建还是修改 */
        this.organDao.merge(organ);
    }

    @Override
    public void delete(String id) {
        /** 查询该机构(部门) 下的所有子机构 id */
        String sql = "SELECT co.id FROM commons_organs co WHERE co.parent_id = ? AND co.status <> -1\n";
        // Child organs that are not deleted block the delete; this SQL check runs even before the
        // organ itself is looked up.
        List<Map<String, Object>> list = this.organDao.findBySQL(sql, id);
        if (list != null && list.size() > 0)
            throw new RuntimeException("该机构下存在子机构");

        Organ organ = this.organDao.get(id);
        if (organ == null)
            throw new RuntimeException("机构不存在");
        if (organ.getParent() == null)
            throw new RuntimeException("顶级机构不允许删除");

        // Soft delete: the row stays and only status becomes -1, which every query here filters
        // out.
        sql = "UPDATE commons_organs SET status = -1 WHERE id = ?";
        Session session = this.organDao.getSession();
        Query query = session.createSQLQuery(sql);
        query.setString(0, id);
        query.executeUpdate();
    }

    @Override
    public Organ get(String id) {
        return organDao.get(id);
    }

    @Override
    public List<Organ> list(String parentId, String param, Integer startIdx, Integer rows) {
        return this.page(this.listCriteria(parentId, param), startIdx, rows);
    }

    @Override
    public int listSize(String parentId, String param, Integer startIdx, Integer rows) {
        // startIdx and rows are accepted, but the count always covers every match, giving the
        // total a pager needs.
        return this.count(this.listCriteria(parentId, param));
    }

    @Override
    public List<User> getUserlist(String id, String param, Integer startIdx, Integer rows) {
        return this.page(this.userlistCriteria(id, param), startIdx, rows);
    }

    @Override
    public int getUserlistSize(String id, String param, Integer startIdx, Integer rows) {
        return this.count(this.userlistCriteria(id, param));
    }

    /** 上层机构为 parentId (为空时为顶级) 的机构, 按名称或拼音检索 */
    private DetachedCriteria listCriteria(String parentId, String param) {
        DetachedCriteria dc = DetachedCriteria.forClass(Organ.class);
        // A null parentId lists only top-level organs, never the whole tree; a given parentId
        // returns direct children only.
        dc.add(parentId == null ? Restrictions.isNull("parent") : Restrictions.eq("parent.id", parentId));
        dc.add(Restrictions.ge("status", 0));
        // A blank or null param adds no filter; otherwise it matches anywhere in name or pinyin
        // spell, so "ab" matches spell "xabc".
        if (StringUtils.isNotBlank(param))
            dc.add(Restrictions.or(Restrictions.like("name", param, MatchMode.ANYWHERE),
                    Restrictions.like("spell", param, MatchMode.ANYWHERE)));
        return dc;
    }

    /** 该机构下的用户, 按姓名, 账号或拼音检索 */
    private DetachedCriteria userlistCriteria(String id, String param) {
        // Subquery of user ids linked to the organ through UserOrgan; only direct members count,
        // not members of child organs.
        DetachedCriteria userIds = DetachedCriteria.forClass(UserOrgan.class);
        userIds.add(Restrictions.eq("organ.id", id));
        userIds.setProjection(Projections.property("user.id"));

        DetachedCriteria dc = DetachedCriteria.forClass(User.class);
        dc.add(Subqueries.propertyIn("id", userIds));
        dc.add(Restrictions.ge("status", 0));
        if (StringUtils.isNotBlank(param))
            dc.add(Restrictions.or(Restrictions.like("name", param, MatchMode.ANYWHERE),
                    Restrictions.like("account", param, MatchMode.ANYWHERE),
                    Restrictions.like("spell", param, MatchMode.ANYWHERE)));
        return dc;
    }

    /** 按拼音排序, 给出 startIdx, rows 时分页 */
    @SuppressWarnings("unchecked")
    private <T> List<T> page(DetachedCriteria dc, Integer startIdx, Integer rows) {
        // Runs Organ and User criteria alike on organDao's session; T must match the criteria's
        // class.
        Criteria criteria = dc.getExecutableCriteria(this.organDao.getSession());
        criteria.addOrder(Order.asc("spell"));
        // A null startIdx or rows leaves that bound off; startIdx 20 with rows 10 returns the 21st
        // to 30th rows by spell.
        if (startIdx != null)
            criteria.setFirstResult(startIdx);
        if (rows != null)
            criteria.setMaxResults(rows);
        return criteria.list();
    }

    /** 不分页的记录数 */
    private int count(DetachedCriteria dc) {
        // Setting the row-count projection changes dc itself, so dc cannot be reused for page
        // afterwards; each caller builds a new one.
        dc.setProjection(Projections.rowCount());
        return ((Number) dc.getExecutableCriteria(this.organDao.getSession()).uniqueResult()).intValue();
    }
}
