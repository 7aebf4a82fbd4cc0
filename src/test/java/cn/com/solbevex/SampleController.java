/*
 * Test web controller with one handler that always fails and one cached method whose real runs are
 * counted.
 */
package cn.com.solbevex;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SampleController {
    /**
     * Counts real executions of greet, so tests see cache hits skip the body.
     */
    static int greetings;

    @GetMapping("/fail")
    public String fail() {
        throw new IllegalStateException("boom");
    }

    @Cacheable("greetings")
    public String greet(String name) {
        greetings++;
        return "hello " + name;
    }
}
