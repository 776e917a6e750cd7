package com.cyberia.exam;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole application on a random port, with an in-memory database and an attachment base under
 * target/ whose lic/ folder PageOffice needs to start.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "es.qwb.attachment.base=${user.dir}/target/attachment",
        "spring.datasource.url=jdbc:h2:mem:exam;DB_CLOSE_DELAY=-1" })
@AutoConfigureMockMvc
public abstract class ApplicationTest {

    protected static final File BASE = new File(System.getProperty("user.dir"), "target/attachment");

    static {
        new File(BASE, "lic").mkdirs();
    }

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected ObjectMapper mapper;

    @LocalServerPort
    protected int port;

    /** Sends the request, with the body as JSON when there is one, and answers the JSON body. */
    protected JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsBytes(body));
        }
        byte[] answer = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return mapper.readTree(new String(answer, StandardCharsets.UTF_8));
    }
}
