/*
 * Registers the PageOffice server servlet with the web container, points it at a license directory
 * under the configured attachment base, and serves its endpoint and client assets from fixed root
 * URLs.
 */
package com.cyberia.exam.config;

import com.zhuozhengsoft.pageoffice.poserver.Server;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PageOfficeRegisterConfig {

    /**
     * Required property: with no default given, startup fails if it is missing.
     */
    @Value("${es.qwb.attachment.base}")
    private String base;


    @Bean
    public ServletRegistrationBean<Server> servletRegistrationBean(){
        Server poServer = new Server();
        // With base "/data" this yields "/data/lic/".
        poServer.setSysPath(base + "/lic/");
        ServletRegistrationBean<Server> servletRegistrationBean = new ServletRegistrationBean<>(poServer);
        // Each mapping is an exact path, so only these six URLs reach this servlet.
        servletRegistrationBean.addUrlMappings("/poserver.zz");
        servletRegistrationBean.addUrlMappings("/posetup.exe");
        servletRegistrationBean.addUrlMappings("/pageoffice.js");
        servletRegistrationBean.addUrlMappings("/jquery.min.js");
        servletRegistrationBean.addUrlMappings("/pobstyle.css");
        servletRegistrationBean.addUrlMappings("/sealsetup.exe");
        return servletRegistrationBean;
    }
}
