package com.ep.commons.domain.service;

import com.ep.commons.domain.dao.OrganDao;
import com.ep.commons.domain.dao.UserOrganDao;
import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;
import com.ep.commons.tool.util.PinYinUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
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
        List<Map<String, Object>> list = this.organDao.findBySQL(sql, id);
        if (list != null && list.size() > 0)
            throw new RuntimeException("该机构下存在子机构");

        Organ organ = this.organDao.get(id);
        if (organ.getParent() == null)
            throw new RuntimeException("顶级机构不允许删除");

        sql = "UPDATE commons_organs SET status = -1 WHERE id = ?";
        Session session = this.organDao.getSession();
        Query query = session.createSQLQuery(sql);
        query.setString(0, id);
        query.executeUpdate();

        /** 删除该机构记录 */
        sql = "DELETE FROM commons_organs WHERE id = ?";
        query = session.createSQLQuery(sql);
        query.setString(0, id);
        query.executeUpdate();
    }

    @Override
    public Organ get(String id) {
        return organDao.get(id);
    }

    @Override
    public List<Organ> list(String parentId, String param, Integer startIdx, Integer rows) {
        return null;
    }

    @Override
    public int listSize(String parentId, String param, Integer startIdx, Integer rows) {
        return 0;
    }

    @Override
    public List<User> getUserlist(String id, String param, Integer startIdx, Integer rows) {
        return null;
    }

    @Override
    public int getUserlistSize(String id, String param, Integer startIdx, Integer rows) {
        return 0;
    }
}
