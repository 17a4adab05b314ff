/*
 * Generic Hibernate data access for one entity type, fixed by the subclass's type argument. Every
 * method reaches the session bound to the caller's current context through getSession, so reads
 * and writes join the caller's transaction instead of opening their own.
 */
package com.ep.commons.domain.dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 抽象 Dao, 在调用者的事务中使用当前 Session
 */
@SuppressWarnings("unchecked")
public abstract class BaseDao<T, ID extends Serializable> {

    @Autowired
    private SessionFactory sessionFactory;

    /** 子类声明的 Entity 类型 */
    private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
            .getGenericSuperclass()).getActualTypeArguments()[0];

    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * Looks up by id using entityClass, which is read from the subclass's generic superclass; a
     * subclass that does not extend BaseDao with concrete type arguments fails when constructed.
     */
    public T get(ID id) {
        return getSession().get(entityClass, id);
    }

    public void save(T entity) {
        getSession().save(entity);
    }

    public T merge(T entity) {
        return (T) getSession().merge(entity);
    }

    public List<T> findByCriteria(DetachedCriteria dc) {
        return dc.getExecutableCriteria(getSession()).list();
    }

    /** 原生 SQL 查询, 每行一个 列名 - 值 的 Map */
    public List<Map<String, Object>> findBySQL(String sql, Object... params) {
        NativeQuery<?> query = getSession().createNativeQuery(sql);
        for (int i = 0; i < params.length; i++)
            query.setParameter(i, params[i]);
        // Each row becomes a map from column alias to value, so select id, name yields one map
        // with keys id and name per row.
        query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
        return (List<Map<String, Object>>) query.list();
    }
}
