/*
 * Handles user accounts: saving with a pinyin spell, soft deletion, login, password changes,
 * account uniqueness checks and self-registration. Passwords are stored and compared as SHA-1
 * digests. Status -1 means deleted, 0 frozen and above 0 active.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.dao.OrganDao;
import com.ep.commons.domain.dao.UserDao;
import com.ep.commons.domain.dao.UserOrganDao;
import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;
import com.ep.commons.domain.model.UserOrgan;
import com.ep.commons.tool.util.PinYinUtil;
import com.ep.commons.tool.util.SecureCoderUtil;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UserService implements IUserService {

    @Autowired
    private UserDao userDao;

    @Autowired
    private OrganDao organDao;

    @Autowired
    private UserOrganDao userOrganDao;

    @Override
    public void saveOrUpdate(User user) {
        /** 获取 用户名 拼音 */
        user.setSpell(PinYinUtil.getFirstSpell(user.getName()));

        /** 判断持久化用户是新建还是修改 */
        this.userDao.merge(user);
    }

    @Override
    public void delete(String id) {
        /** 保留用户记录, 状态置为 -1 (已删除) */
        User user = this.userDao.get(id);
        // Soft delete: the record is kept and only its status changes; no save call is made here.
        user.setStatus(-1);
    }

    @Override
    public User get(String uid) {
        return userDao.get(uid);
    }

    @Override
    public User getByAccountPswd(User user) {
        /** 1. 获取账号  */
        String account = StringUtils.trimToNull(user.getAccount());

        /** 2. 获取密码  */
        String password = StringUtils.trimToNull(user.getPassword());

        /** 3. 密码位 sha1 加密  */
        String securePwd = null;
        try {
            securePwd = SecureCoderUtil.sha1(password);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("密码无法解析");
        }

        /** 4. 查询数据库 */
        DetachedCriteria dc = DetachedCriteria.forClass(User.class);
        // Matching uses the trimmed account and the SHA-1 of the trimmed password. status >= 0
        // drops deleted users but keeps frozen ones, so they get a specific error.
        dc.add(Restrictions.eq("account", account));
        dc.add(Restrictions.eq("password", securePwd));
        dc.add(Restrictions.ge("status", 0));
        List<User> list = this.userDao.findByCriteria(dc);
        // An empty result returns null instead of throwing; errors are raised only for accounts
        // that matched.
        if (list != null && list.size() >= 1) {
            // A single match must be active and must not have kind code 20 to log in.
            if (list.size() == 1) {
                if (list.get(0).getStatus() == 0)
                    throw new RuntimeException("账户被冻结");
                User u = list.get(0);
                if(u.getKindCode().equals("20"))
                    throw new RuntimeException("会员账号不能登陆");
                return u;
            } else {
                // With several matches exactly one must be active: statuses 0 and 1 return the
                // status-1 user, statuses 1 and 2 throw, and all 0 counts as frozen.
                User u = null;
                int i = 0;
                for (User candidate : list) {
                    if (candidate.getStatus() > 0) {
                        u = candidate;
                        i++;
                    }
                }
                if (i > 1)
                    throw new RuntimeException("系统异常, 无法判定用户身份");
                else if (i == 1){
                    if(u.getKindCode().equals("20"))
                        throw new RuntimeException("会员账号不能登陆");
                    return u;
                } else { // i==0
                    throw new RuntimeException("账户被冻结");
                }
            }
        } else
            return null;
    }

    @Override
    public void updatePswd(String id, String newpswd) {
        /** 保存新密码的 sha1 */
        User user = this.userDao.get(id);
        user.setPassword(this.securePassword(newpswd));
    }

    @Override
    public boolean exist(String account, String id) {
        /** 检查该账号是否存在  */
        String sql = "SELECT id FROM commons_users WHERE account = ? AND status > 0 AND (? IS NULL OR id <> ?)";
        // With a null id, "? IS NULL" is true and any active account with this name counts. With
        // an id, that user's own row is skipped, so an edit keeps its account. Frozen and deleted
        // users never block a name.
        List<Map<String, Object>> list = userDao.findBySQL(sql, account, id, id);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public User register(User u) {
        // Registration uses the account as display name and fixes kind code 10, secrecy gender and
        // status 1, so the new user passes the login checks at once.
        u.setName(u.getAccount());
        u.setSpell(PinYinUtil.getFirstSpell(u.getName()));
        u.setKindCode("10");
        u.setGender(User.Gender.secrecy);
        u.setStatus(1);
        u.setPassword(this.securePassword(u.getPassword()));

        this.userDao.save(u);

        // Each registered user gets a new top-level organ named after them in brackets, so account
        // "amy" gives "[amy]".
        Organ organ = new Organ();
        organ.setName("[" + u.getName() + "]");
        organ.setSpell(PinYinUtil.getFirstSpell(organ.getName()));
        organ.setStatus(1);
        this.organDao.save(organ);

        // The user and organ are saved before the primary UserOrgan that refers to both. All three
        // writes share one transaction, so a runtime failure rolls back the whole registration.
        UserOrgan userOrgan = new UserOrgan();
        userOrgan.setOrgan(organ);
        userOrgan.setPrimary(true);
        userOrgan.setUser(u);
        userOrgan.setCreateTime(new Date());
        this.userOrganDao.save(userOrgan);

        return u;
    }

    /** 密码位 sha1 加密 */
    private String securePassword(String password) {
        try {
            return SecureCoderUtil.sha1(password);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("密码无法解析");
        }
    }
}
