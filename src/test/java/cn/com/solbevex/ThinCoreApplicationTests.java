/*
 * Runs the whole application on a random port and checks, end to end, HTML and JSON error replies,
 * the generated API docs, query-by-example paging, and JSON storage and caching in Redis. Tests
 * that touch the database or Redis clear their rows or keys first, so their outcome does not
 * depend on run order. A reachable Redis server and a RestTemplate bean must be present in the
 * context.
 */
package cn.com.solbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.solbevex.core.controller.ExceptionController;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.client.RestTemplate;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ThinCoreApplicationTests {
    @LocalServerPort
    int port;
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    SampleRepository repository;
    @Autowired
    RedisTemplate<String, Object> jsonRedisTemplate;
    @Autowired
    StringRedisTemplate stringRedisTemplate;
    @Autowired
    SampleController controller;

    /**
     * Sends a plain GET to the running server and returns the body as text.
     */
    String get(String path) {
        return restTemplate.getForObject("http://localhost:" + port + path, String.class);
    }

    @Test
    public void unknownPathShowsNotFoundPage() {
        String body = get("/nowhere");
        // The not-found page must name both the status and the full requested URL.
        assertTrue(body.contains("404 Not Found"));
        assertTrue(body.contains("http://localhost:" + port + "/nowhere"));
    }

    @Test
    public void failingHandlerShowsErrorPage() {
        String body = get("/fail");
        // The error page shows status, URL and exception message.
        assertTrue(body.contains("<h1>500</h1>"));
        assertTrue(body.contains("http://localhost:" + port + "/fail"));
        assertTrue(body.contains("<pre>boom</pre>"));
        // The handler's class name must not appear, so no stack trace is rendered.
        assertFalse(body.contains("SampleController"));
    }

    @Test
    public void failingAjaxHandlerAnswersJsonOnly() throws Exception {
        // With the AJAX header the same failure must come back as JSON instead of HTML.
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-Requested-With", "XMLHttpRequest");
        ResponseEntity<String> response = restTemplate.exchange("http://localhost:" + port + "/fail",
                HttpMethod.GET, new HttpEntity<Void>(headers), String.class);
        // Must match the exact type string ResponseUtils sets, charset included.
        assertEquals("application/json;charset=UTF-8", response.getHeaders().getContentType().toString());
        String body = response.getBody();
        // Ending in a closing brace shows no HTML page follows the JSON.
        assertTrue(body.endsWith("}"));
        JsonNode json = new ObjectMapper().readTree(body);
        // Exactly three fields: code, url and exMsg.
        assertEquals(3, json.size());
        assertEquals("INTERNAL_SERVER_ERROR", json.get("code").asText());
        assertEquals("http://localhost:" + port + "/fail", json.get("url").asText());
        assertEquals("boom", json.get("exMsg").asText());
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-Requested-With", "XMLHttpRequest");
        // Called directly, the handler is expected to return null for an AJAX request, so no view
        // is rendered after the JSON.
        assertNull(new ExceptionController().defaultErrorHandler(request, new MockHttpServletResponse(), new IllegalStateException("boom")));
    }

    @Test
    public void apiDocsDescribeTheHandlersOfBasePackage() throws Exception {
        // The docs must list handlers of this package, such as /fail, but not the framework's
        // /error endpoint.
        JsonNode docs = new ObjectMapper().readTree(get("/v2/api-docs"));
        assertEquals("2.0", docs.get("swagger").asText());
        assertEquals("Thin Core API", docs.at("/info/title").asText());
        assertEquals("thin-core@example.com", docs.at("/info/contact/email").asText());
        assertTrue(docs.get("paths").has("/fail"));
        assertFalse(docs.get("paths").has("/error"));
    }

    @Test
    public void findByAutoMatchesTheSetPropertiesInPages() {
        repository.deleteAll();
        // Three rows, two in Paris, so the Paris probe must find exactly 2.
        repository.save(Arrays.asList(new Sample("a", "Paris"), new Sample("b", "Rome"), new Sample("c", "Paris")));
        Sample probe = new Sample(null, "Paris");
        Page<Sample> paris = repository.findByAuto(probe, new PageRequest(0, 10));
        assertEquals(2, paris.getTotalElements());
        for (Sample sample : paris) {
            assertEquals("Paris", sample.city);
        }
        // An empty probe matches all 3 rows; page size 2 returns 2 of them while the total still
        // reports 3.
        Page<Sample> firstPage = repository.findByAuto(new Sample(), new PageRequest(0, 2));
        assertEquals(3, firstPage.getTotalElements());
        assertEquals(2, firstPage.getContent().size());
    }

    @Test
    public void jsonRedisTemplateStoresJsonAndReadsTheClassBack() throws Exception {
        // Removes any leftover value so the read below sees only this write.
        stringRedisTemplate.delete("thin-core-test:sample");
        jsonRedisTemplate.opsForValue().set("thin-core-test:sample", new Sample("a", "Paris"));
        // Reading through the string template proves the value is stored as plain JSON text with
        // the entity's fields.
        JsonNode raw = new ObjectMapper().readTree(stringRedisTemplate.opsForValue().get("thin-core-test:sample"));
        assertEquals("a", raw.get("name").asText());
        assertEquals("Paris", raw.get("city").asText());
        // The cast works because the JSON carries the class marker written by the JSON serializer.
        Sample read = (Sample) jsonRedisTemplate.opsForValue().get("thin-core-test:sample");
        assertEquals("a", read.name);
        assertEquals("Paris", read.city);
    }

    @Test
    public void cacheableRunsOnceAndKeepsJsonInRedis() {
        // Clears the cached entry and the cache's key set, so the first call below really runs the
        // method.
        stringRedisTemplate.delete(Arrays.asList("thin-core-test:bob", "greetings~keys"));
        int before = SampleController.greetings;
        assertEquals("hello thin-core-test:bob", controller.greet("thin-core-test:bob"));
        assertEquals("hello thin-core-test:bob", controller.greet("thin-core-test:bob"));
        // The second call was served from cache, so the counter rose by 1, not 2.
        assertEquals(before + 1, SampleController.greetings);
        // The cached string is JSON-encoded, hence the surrounding quotes, and kept under the bare
        // argument as its key.
        assertEquals("\"hello thin-core-test:bob\"", stringRedisTemplate.opsForValue().get("thin-core-test:bob"));
    }
}
