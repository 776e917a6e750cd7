/*
 * Tracks open WebSocket connections by the businessId path value and keeps the matching expert's
 * examining flag in sync. On open, the endpoint registers itself in a static map shared by all
 * connections, replacing any earlier entry for that id, and sets the flag to "y". On close, it
 * sets the flag to "n" only if it is still the registered endpoint. sendMessage depends on onOpen
 * having stored the session.
 */
package com.cyberia.exam.websocket;

import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.service.IExpertService;
import com.cyberia.exam.service.impl.ExpertServiceImpl;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import net.exquisoft.quick.webapp.boot.core.utils.EsSpringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: websocket server
 */
@ServerEndpoint("/websocket/{businessId}")
@Component
public class Server {
    public static final Logger logger = LoggerFactory.getLogger(Server.class);

    // 用于存所有的连接服务的客户端，这个对象存储是安全的
    public static ConcurrentHashMap<String, Server> connections = new ConcurrentHashMap<>();

    // 声明session对象，通过对象可以发送消息给指定的用户
    private Session session;

    private String businessId;

    @Autowired
    private IExpertService expertService;

    /**
     * 连接建立成功调用的方法
     * 当客户端打开连接：1.添加会话对象 2.将专家标记为考试中
     */
    @OnOpen
    public void onOpen(Session session, @PathParam("businessId") String businessId) {
        this.session = session;
        this.businessId = businessId;

        // 若已经存在则删除
        if (connections.containsKey(businessId)) {
            // The replaced endpoint's session stays open here; when it later closes, its onClose
            // finds this newer instance mapped and returns early.
            connections.remove(businessId);
        }
        // 将自己添加进map中
        connections.put(businessId, this);
        // 未注入时从Spring上下文获取
        if (expertService == null)
            expertService = EsSpringUtils.getBean(ExpertServiceImpl.class);
        // The businessId is used directly as the expert's id.
        Expert expert = expertService.getById(businessId);
        expert.setIsExaming("y");
        expertService.modify(expert);
        logger.info("connection:" + businessId);
    }

    /**
     * 关闭连接
     */
    @OnClose
    public void onClose() {
        // 将自己从map中删除；该专家已有新的连接时，专家仍在考试中
        if (!connections.remove(businessId, this)) {
            // remove(key, value) returns false when another instance now holds this key, so the
            // newer connection keeps the flag at "y".
            return;
        }
        if (expertService == null)
            expertService = EsSpringUtils.getBean(ExpertServiceImpl.class);
        Expert expert = expertService.getById(businessId);
        expert.setIsExaming("n");
        expertService.modify(expert);
        logger.info("close:" + businessId);
    }

    /**
     * 向客户端发送消息
     */
    public void sendMessage(String message) throws IOException {
        // Sends synchronously on this endpoint's session and passes any IOException to the caller.
        this.session.getBasicRemote().sendText(message);
    }

    /**
     * 获取消息
     * @param message 消息对象
     * @param session 客户端与socket建立的会话
     */
    @OnMessage
    public void onMessage(String message, Session session) {
        // Incoming messages are only logged; nothing is sent back.
        logger.info("client:" + businessId + ", message:" + message);
    }
}
