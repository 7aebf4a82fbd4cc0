/*
 * Builds the Swagger 2 documentation bean, which documents only request handlers found under one
 * base package and attaches API metadata. createRestApi first calls init, which reads plain,
 * unprefixed keys such as "title" from the Environment into the fields, and then apiInfo copies
 * those fields into an ApiInfo. The YAML file named in @PropertySource is added to that
 * Environment, so its keys can be found there.
 */
package cn.com.solbevex.core.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
@ConfigurationProperties(prefix = "swagger2")
@PropertySource(value = {"classpath:application-swagger2.yml"}, encoding = "UTF-8")
public class Swagger2Config {
    @Autowired
    Environment env;

    private String basePackage;
    private String title;
    private String description;
    private String termsOfServiceUrl;
    private Contact contact;
    private String version;

    @Bean
    public Docket createRestApi() {
        // Must come before apiInfo() below, because apiInfo reads the fields that init fills in;
        // without it every metadata field would still be null.
        this.init();
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage(basePackage))
                .paths(PathSelectors.any())
                .build();
    }

    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title(title)
                .description(description)
                .termsOfServiceUrl(termsOfServiceUrl)
                .contact(contact)
                .version(version)
                .build();
    }

    private void init() {
        // Environment.getProperty returns null when a key is absent, so any missing key leaves its
        // field null.
        this.basePackage = this.env.getProperty("basePackage");
        this.title = this.env.getProperty("title");
        this.description = this.env.getProperty("description");
        this.termsOfServiceUrl = this.env.getProperty("termsOfServiceUrl");
        // The contact is made from three separate keys in the order name, url, email.
        this.contact = new Contact(this.env.getProperty("name"), this.env.getProperty("url"), this.env.getProperty("email"));
        this.version = this.env.getProperty("version");
    }
}
