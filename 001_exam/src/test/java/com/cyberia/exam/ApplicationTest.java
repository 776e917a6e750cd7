package com.cyberia.exam;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The whole application on a random port, with an in-memory database and an attachment base under
 * target/ whose lic/ folder PageOffice needs to start.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "es.qwb.attachment.base=${user.dir}/target/attachment",
        "spring.datasource.url=jdbc:h2:mem:exam;DB_CLOSE_DELAY=-1" })
@AutoConfigureMockMvc
public abstract class ApplicationTest {

    static {
        new File(System.getProperty("user.dir"), "target/attachment/lic").mkdirs();
    }

    @Autowired
    protected MockMvc mvc;

    @LocalServerPort
    protected int port;
}
