/*
 * Runs the user service end to end: it loads the Spring context from applicationContext.xml,
 * registers an account with the password taken from the two command-line arguments, logs in with a
 * fresh User carrying the same plain pair and prints the result; try-with-resources closes the
 * context afterwards.
 */
package com.ep.commons;

import com.ep.commons.domain.model.User;
import com.ep.commons.domain.service.IUserService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例: 注册账号, 用它登录, 打印用户的 id, 姓名和拼音
 */
public class Example {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            IUserService userService = context.getBean(IUserService.class);
            User user = new User();
            user.setAccount(args[0]);
            user.setPassword(args[1]);
            userService.register(user);

            User login = new User();
            login.setAccount(args[0]);
            login.setPassword(args[1]);
            User u = userService.getByAccountPswd(login);
            System.out.println(u.getId() + " " + u.getName() + " " + u.getSpell());
        }
    }
}
