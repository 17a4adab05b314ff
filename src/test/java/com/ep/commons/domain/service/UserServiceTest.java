/*
 * Exercises the user service against the configured database: registration defaults, login by
 * account and plain password, duplicate and existence checks, refusals for member and frozen
 * accounts, deletion and password change. Accounts end in System.nanoTime so repeated runs do not
 * meet earlier rows.
 */
package com.ep.commons.domain.service;

import static org.junit.Assert.*;

import com.ep.commons.domain.model.User;
import com.ep.commons.tool.util.SecureCoderUtil;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class UserServiceTest {

    static final IUserService userService = new ClassPathXmlApplicationContext("applicationContext.xml")
            .getBean(IUserService.class);

    static User user(String account, String password) {
        User user = new User();
        user.setAccount(account);
        user.setPassword(password);
        return user;
    }

    static User register(String account) {
        return userService.register(user(account, "secret"));
    }

    /**
     * Attempts login with the password secret and returns the message of the RuntimeException it
     * must throw.
     */
    static String loginRefusal(String account) {
        return assertThrows(RuntimeException.class,
                () -> userService.getByAccountPswd(user(account, "secret"))).getMessage();
    }

    @Test
    public void register() throws Exception {
        String account = "张三" + System.nanoTime();
        User u = userService.get(register(account).getId());
        assertEquals(account, u.getName());
        // Only the two Chinese characters map to initials; the nanoTime digits are copied, so
        // 张三123 gives zs123.
        assertEquals("zs" + account.substring(2), u.getSpell());
        assertEquals("10", u.getKindCode());
        assertEquals(User.Gender.secrecy, u.getGender());
        assertEquals(1, (int) u.getStatus());
        // Register stores the SHA-1 hex of the plain password.
        assertEquals(SecureCoderUtil.sha1("secret"), u.getPassword());
    }

    @Test
    public void getByAccountPswd() {
        String account = "u" + System.nanoTime();
        User u = register(account);
        assertEquals(u.getId(), userService.getByAccountPswd(user(account, "secret")).getId());
        // A wrong password yields null rather than an exception.
        assertNull(userService.getByAccountPswd(user(account, "wrong")));
    }

    @Test
    public void getByAccountPswdRefusesSeveralActiveMatches() {
        String account = "u" + System.nanoTime();
        register(account);
        // A second registration of the same account is accepted, and login then refuses because
        // two active users match.
        register(account);
        assertEquals("系统异常, 无法判定用户身份", loginRefusal(account));
    }

    @Test
    public void exist() {
        String account = "u" + System.nanoTime();
        assertFalse(userService.exist(account, null));
        User u = register(account);
        assertTrue(userService.exist(account, null));
        // Passing a user's own id leaves that user out of the check.
        assertFalse(userService.exist(account, u.getId()));
    }

    @Test
    public void saveOrUpdateSetsLoginRefusals() throws Exception {
        String account = "u" + System.nanoTime();
        // The password is pre-hashed here, matching what register stores for secret.
        User u = user(account, SecureCoderUtil.sha1("secret"));
        u.setName("李四");
        u.setKindCode("20");
        userService.saveOrUpdate(u);
        assertEquals("ls", userService.get(u.getId()).getSpell());
        assertEquals("会员账号不能登陆", loginRefusal(account));

        // Kind 10 lifts the member refusal, so frozen status 0 becomes the reported reason.
        u.setKindCode("10");
        u.setStatus(0);
        userService.saveOrUpdate(u);
        assertEquals("账户被冻结", loginRefusal(account));
    }

    @Test
    public void delete() {
        String account = "u" + System.nanoTime();
        userService.delete(register(account).getId());
        assertNull(userService.getByAccountPswd(user(account, "secret")));
        assertFalse(userService.exist(account, null));
    }

    @Test
    public void updatePswd() {
        String account = "u" + System.nanoTime();
        User u = register(account);
        // The new password is passed in plain form, and afterwards only it logs in.
        userService.updatePswd(u.getId(), "newsecret");
        assertEquals(u.getId(), userService.getByAccountPswd(user(account, "newsecret")).getId());
        assertNull(userService.getByAccountPswd(user(account, "secret")));
    }
}
