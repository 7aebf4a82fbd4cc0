/*
 * Starts the Spring Boot application, with component scanning and auto-configuration rooted at
 * this package.
 */
package cn.com.solbevex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ThinCoreApplication {
    public static void main(String[] args) {
        SpringApplication.run(ThinCoreApplication.class, args);
    }
}
