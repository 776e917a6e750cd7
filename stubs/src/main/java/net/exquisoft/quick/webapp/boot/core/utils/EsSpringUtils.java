/*
 * Stand-in for the outside framework net.exquisoft.quick.webapp.boot, which no registry serves:
 * only the members this project calls. Keeps the application context so that code Spring does not
 * create (the websocket endpoint) can ask it for beans.
 */
package net.exquisoft.quick.webapp.boot.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class EsSpringUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }
}
