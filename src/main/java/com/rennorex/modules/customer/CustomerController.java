/*
 * Exposes CRUD and search over customers under /api/customers, passing each operation to
 * CustomerService. Create and update bind the JSON body to CustomerRequest and run bean validation
 * first, so invalid input is rejected with 400 before the service is called. Create answers 201,
 * delete answers 204 with no body, and the other endpoints answer 200 with the service result.
 */
package com.rennorex.modules.customer;

import com.rennorex.common.dto.PageResponse;
import com.rennorex.modules.customer.dto.CustomerDtos.CustomerRequest;
import com.rennorex.modules.customer.dto.CustomerDtos.CustomerResponse;

import jakarta.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/customers")
public class CustomerController {

    private final CustomerService customerService;

    public CustomerController(CustomerService customerService) {
        this.customerService = customerService;
    }

    /**
     * q and blacklisted are optional and arrive as null when absent; page defaults to 0 and size
     * to 20, and both are passed to the service without checks.
     */
    @GetMapping
    public PageResponse<CustomerResponse> search(@RequestParam(required = false) String q,
                                                 @RequestParam(required = false) Boolean blacklisted,
                                                 @RequestParam(defaultValue = "0") int page,
                                                 @RequestParam(defaultValue = "20") int size) {
        return customerService.search(q, blacklisted, page, size);
    }

    @GetMapping("/{id}")
    public CustomerResponse get(@PathVariable Long id) { return customerService.get(id); }

    @PostMapping
    @ResponseStatus(HttpStatus.CREATED)
    public CustomerResponse create(@Valid @RequestBody CustomerRequest req) { return customerService.create(req); }

    @PutMapping("/{id}")
    public CustomerResponse update(@PathVariable Long id, @Valid @RequestBody CustomerRequest req) { return customerService.update(id, req); }

    /**
     * Answers 204 with an empty body on success; any error comes from the service.
     */
    @DeleteMapping("/{id}")
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void delete(@PathVariable Long id) { customerService.delete(id); }
}
