/*
 * Checks over real HTTP, on the random port, that the started application answers and that the
 * PageOffice servlet serves its static files.
 */
package com.cyberia.exam;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Runs first, so the application it starts has no meeting yet; the other test classes use the same
 * running application afterwards.
 */
@Order(1)
class ExamApplicationTest extends ApplicationTest {

    private HttpResponse<String> get(String path) throws Exception {
        // Builds a new HttpClient per request and an absolute URL from the injected port, and
        // reads the body as a string.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void startsAndListsNoMeeting() throws Exception {
        HttpResponse<String> response = get("/api/meeting");
        assertThat(response.statusCode()).isEqualTo(200);
        // An empty data list with null code and message is the JSON of an answer without failure.
        assertThat(response.body()).contains("\"data\":[]").contains("\"code\":null").contains("\"message\":null");
    }

    @Test
    void pageOfficeServletServesItsFiles() throws Exception {
        assertThat(get("/pageoffice.js").body()).contains("pageoffice.js");
        assertThat(get("/jquery.min.js").body()).contains("jQuery");
        HttpResponse<String> css = get("/pobstyle.css");
        assertThat(css.statusCode()).isEqualTo(200);
        // The stylesheet must come back with status 200 and the text/css content type, as well as
        // being found.
        assertThat(css.headers().firstValue("Content-Type")).hasValue("text/css");
    }
}
