/*
 * Starts the Spring application context, then prints a start message once run returns after
 * startup.
 */
package com.rendato;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BuildDataDocApplication {
	public static void main(String[] args) {
		SpringApplication.run(BuildDataDocApplication.class, args);
		System.out.println("BuildDataDocApplication START SUCCESS");
	}

}
