/*
 * Exercises the organ service against the database configured in applicationContext.xml. Helpers
 * create organs by name and parent id and capture refusal messages; top-level names carry
 * System.nanoTime so repeated runs do not trip the duplicate-name rule. Each test builds its own
 * tree, some with users registered through UserServiceTest.
 */
package com.ep.commons.domain.service;

import static org.junit.Assert.*;

import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class OrganServiceTest {

    /**
     * Loaded once for the class and shared by all its tests.
     */
    static final IOrganService organService = new ClassPathXmlApplicationContext("applicationContext.xml")
            .getBean(IOrganService.class);

    /**
     * Sets only parentId, not parent, so the service has to resolve the parent from the id; null
     * makes a top-level organ.
     */
    static Organ save(String name, String parentId) {
        Organ organ = new Organ();
        organ.setName(name);
        organ.setParentId(parentId);
        organService.saveOrUpdate(organ);
        return organ;
    }

    /**
     * Runs the call, requires a RuntimeException and returns its message.
     */
    static String refusal(Runnable call) {
        return assertThrows(RuntimeException.class, call::run).getMessage();
    }

    @Test
    public void saveOrUpdateThenGet() {
        Organ top = save("总部" + System.nanoTime(), null);
        // Reads back through get so spell and parentId reflect the stored state; 财务部 gives cwb.
        Organ child = organService.get(save("财务部", top.getId()).getId());
        assertEquals("cwb", child.getSpell());
        assertEquals(top.getId(), child.getParentId());

        child.setName("人事部");
        organService.saveOrUpdate(child);
        assertEquals("rsb", organService.get(child.getId()).getSpell());
    }

    @Test
    public void saveOrUpdateRefuses() {
        Organ top = save("总部" + System.nanoTime(), null);
        save("财务部", top.getId());
        assertEquals("机构名已经存在", refusal(() -> save("财务部", top.getId())));
        assertEquals("上层机构不存在", refusal(() -> save("财务部", "none")));
        // A top-level organ may not reuse an existing top-level name either.
        assertEquals("机构名已经存在", refusal(() -> save(top.getName(), null)));
    }

    @Test
    public void delete() {
        Organ top = save("总部" + System.nanoTime(), null);
        String account = "张三" + System.nanoTime();
        UserServiceTest.register(account);
        // Registering a user is expected to create an organ named with the account in brackets; it
        // is moved under top so it is no longer top-level and can be deleted.
        Organ child = organService.list(null, "[" + account + "]", null, null).get(0);
        child.setParentId(top.getId());
        organService.saveOrUpdate(child);
        organService.delete(child.getId());
        assertEquals(0, organService.listSize(top.getId(), null, null, null));
    }

    @Test
    public void deleteRefuses() {
        Organ top = save("总部" + System.nanoTime(), null);
        save("财务部", top.getId());
        assertEquals("该机构下存在子机构", refusal(() -> organService.delete(top.getId())));
        Organ lone = save("总部" + System.nanoTime(), null);
        assertEquals("顶级机构不允许删除", refusal(() -> organService.delete(lone.getId())));
    }

    static String names(List<Organ> organs) {
        return organs.stream().map(Organ::getName).collect(Collectors.toList()).toString();
    }

    @Test
    public void list() {
        Organ top = save("总部" + System.nanoTime(), null);
        String id = top.getId();
        for (String name : new String[] {"人事部", "财务部", "市场部"})
            save(name, id);
        // The expected order follows ascending spell cwb, rsb, scb, not insertion order.
        assertEquals("[财务部, 人事部, 市场部]", names(organService.list(id, null, null, null)));
        assertEquals("[人事部]", names(organService.list(id, "rs", null, null)));
        assertEquals("[市场部]", names(organService.list(id, "市场", null, null)));
        // With 1 and 1 one entry comes back, the second of three, while listSize still counts all
        // three.
        assertEquals("[人事部]", names(organService.list(id, null, 1, 1)));
        assertEquals(3, organService.listSize(id, null, 1, 1));
        assertEquals("[" + top.getName() + "]", names(organService.list(null, top.getName(), null, null)));
    }

    @Test
    public void getUserlist() {
        String account = "张三" + System.nanoTime();
        User u = UserServiceTest.register(account);
        String id = organService.list(null, "[" + account + "]", null, null).get(0).getId();
        // zs matches the user's spell, 李四 matches nothing, and 1 and 1 skip past the only user
        // while the count stays 1.
        assertEquals(u.getId(), organService.getUserlist(id, "zs", null, null).get(0).getId());
        assertEquals(0, organService.getUserlist(id, "李四", null, null).size());
        assertEquals(0, organService.getUserlist(id, null, 1, 1).size());
        assertEquals(1, organService.getUserlistSize(id, null, 1, 1));

        UserServiceTest.userService.delete(u.getId());
        // A deleted user no longer counts.
        assertEquals(0, organService.getUserlistSize(id, null, null, null));
    }
}
